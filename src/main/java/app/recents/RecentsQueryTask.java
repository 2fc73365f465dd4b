/*
 * Queries the local recents box for the current profile, newest first. It optionally restricts
 * results by in-progress state and always applies an id/type filter, then converts each matching
 * row through the store. searchRecents runs it on the manager's scheduler after a sync attempt.
 */
package app.recents;

import com.symerex.client.personalization.objectbox.RecentsData;
import com.symerex.client.personalization.objectbox.RecentsData_;

import app.controller.AppUtils;
import app.recents.store.RecentsStore;
import app.recents.store.RefIdTypeFilter;
import app.recents.store.RefTypeFilter;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class RecentsQueryTask implements Callable<List<PlaybackSession>> {

    public final RecentsManager manager;
    public final String refIds;
    public final String refTypes;
    public final Boolean inProgress;

    /**
     * refTypes comes before refIds here; searchRecents passes them in that order.
     */
    public RecentsQueryTask(RecentsManager manager, String refTypes, String refIds, Boolean inProgress) {
        this.manager = manager;
        this.refTypes = refTypes;
        this.refIds = refIds;
        this.inProgress = inProgress;
    }

    @Override
    public List<PlaybackSession> call() {
        RecentsStore store = manager.store;
        // The profile id is read when the task runs, not when it is built, so a clear() in between
        // leaves it null.
        String profileId = manager.profileId;
        QueryBuilder builder = store.recentsBox.query();
        // Descending timestamp order puts the most recent rows first.
        builder.order(RecentsData_.timestamp, QueryBuilder.DESCENDING);
        List<String> ids = AppUtils.split(refIds);
        List<String> types = AppUtils.split(refTypes);
        // Matches the profile id exactly, including letter case.
        builder.equal(RecentsData_.profileId, profileId, QueryBuilder.StringOrder.CASE_SENSITIVE);
        // A null inProgress leaves the state unconstrained; searchRecents passes null when the query's
        // inProgress text is empty.
        if (inProgress != null) {
            builder.equal(RecentsData_.inProgress, inProgress.booleanValue());
        }
        // When ids are given, RefIdTypeFilter receives both the ids and the types. Otherwise
        // RefTypeFilter receives only the types, which may be an empty list when refTypes is
        // blank.
        if (AppUtils.hasItems(ids)) {
            RefIdTypeFilter filter = new RefIdTypeFilter<>(ids, types);
            builder.filter(filter);
        } else {
            RefTypeFilter filter = new RefTypeFilter<>(types);
            builder.filter(filter);
        }
        List<PlaybackSession> result = new ArrayList<>();
        List found = builder.build().find();
        // The raw list is cast to RecentsData rows, and each row is converted by the store itself.
        for (RecentsData data : (List<RecentsData>) found) {
            result.add(store.toPlaybackSession(data));
        }
        return result;
    }
}
