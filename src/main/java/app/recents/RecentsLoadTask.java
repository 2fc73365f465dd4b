/*
 * Reads the stored recents of the manager's current profile when called, so the read can run off
 * the calling thread as a Callable.
 */
package app.recents;

import java.util.List;
import java.util.concurrent.Callable;

/** Reads the profile's stored recents. */
public final class RecentsLoadTask implements Callable<List<PlaybackSession>> {
    private final RecentsManager manager;

    public RecentsLoadTask(RecentsManager manager) {
        this.manager = manager;
    }

    @Override
    public List<PlaybackSession> call() {
        // The profile id is read when the task runs, not when it is created, so a profile switch
        // in between is honoured.
        return manager.store.getRecents(manager.profileId);
    }
}
