package app.recents;

import com.symerex.client.rest.data.RecentsListItem;

import java.util.List;

import rx.functions.Action0;

/** Saves the items about to be posted on the device first, and keeps them in {@code local}. */
public final class RecentsPostFunction implements Action0 {
    private final RecentsManager manager;
    private final List<RecentsListItem> local;
    private final List<RecentsListItem> posted;
    private final String profileId;

    public RecentsPostFunction(RecentsManager manager, List<RecentsListItem> local, List<RecentsListItem> posted, String profileId) {
        this.manager = manager;
        this.local = local;
        this.posted = posted;
        this.profileId = profileId;
    }

    @Override
    public void call() {
        for (RecentsListItem item : posted) {
            manager.store.saveRecent(profileId, new PlaybackSession(item));
            local.add(item);
        }
    }
}
