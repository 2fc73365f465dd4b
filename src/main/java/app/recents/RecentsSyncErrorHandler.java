package app.recents;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/** A failed sync before a post counts as an empty server list; the post goes on. */
public final class RecentsSyncErrorHandler implements Func1<Throwable, List<PlaybackSession>> {
    public static final RecentsSyncErrorHandler INSTANCE = new RecentsSyncErrorHandler();

    @Override
    public List<PlaybackSession> call(Throwable error) {
        RecentsManager.LOG.error("Recents sync failed: " + error);
        return new ArrayList<>();
    }
}
