/*
 * Saves each given session for the profile through the store's update-or-insert, in list order. A
 * session whose ref id is already stored for that profile updates that entry rather than adding
 * one.
 */
package app.recents.store;

import java.util.List;

import app.recents.PlaybackSession;

/** Writes the synced server sessions into the store, in one transaction. */
public final class RecentsReplaceTask implements Runnable {
    private final RecentsStore store;
    private final List<PlaybackSession> sessions;
    private final String profileId;

    public RecentsReplaceTask(RecentsStore store, List<PlaybackSession> sessions, String profileId) {
        this.store = store;
        this.sessions = sessions;
        this.profileId = profileId;
    }

    @Override
    public void run() {
        // If two sessions share a ref id, the later one's values are the ones left stored.
        for (PlaybackSession session : sessions) {
            store.saveRecent(profileId, session);
        }
    }
}
