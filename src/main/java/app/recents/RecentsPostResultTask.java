package app.recents;

import com.symerex.client.rest.data.RecentsListItem;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs once the server took the posted items: stores them again over what the sync brought and
 * tells the listeners of {@link RecentsManager#getUpdates()}.
 */
public final class RecentsPostResultTask implements Callable<Boolean> {
    private final RecentsManager manager;
    private final String profileId;
    private final List<RecentsListItem> posted;

    public RecentsPostResultTask(RecentsManager manager, String profileId, List<RecentsListItem> posted) {
        this.manager = manager;
        this.profileId = profileId;
        this.posted = posted;
    }

    @Override
    public Boolean call() {
        for (RecentsListItem item : posted) {
            manager.store.saveRecent(profileId, new PlaybackSession(item));
        }
        if (manager.updates != null) {
            manager.updates.onNext(Boolean.TRUE);
        }
        return Boolean.TRUE;
    }
}
