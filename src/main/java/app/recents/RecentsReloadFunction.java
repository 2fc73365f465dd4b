package app.recents;

import java.util.List;

import rx.functions.Func1;

/** After a sync, answers with the profile's recents as now stored. */
public final class RecentsReloadFunction implements Func1<List<PlaybackSession>, List<PlaybackSession>> {
    private final RecentsManager manager;

    public RecentsReloadFunction(RecentsManager manager) {
        this.manager = manager;
    }

    @Override
    public List<PlaybackSession> call(List<PlaybackSession> synced) {
        return manager.store.getRecents(manager.profileId);
    }
}
