package app.recents;

import com.symerex.client.rest.data.RecentsListItem;

import app.controller.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passed by postRecents to the remote-save chain; it writes the locally collected recents into the
 * store for the profile the post was made for.
 */
public final class RecentsMergeFunction implements rx.functions.Func1 {

    public final RecentsManager manager;
    public final List<RecentsListItem> recents;
    public final List<RecentsListItem> remoteItems;
    public final String profileId;

    public RecentsMergeFunction(RecentsManager manager, List<RecentsListItem> recents, List<RecentsListItem> remoteItems, String profileId) {
        this.manager = manager;
        this.recents = recents;
        this.remoteItems = remoteItems;
        this.profileId = profileId;
    }

    @Override
    public Object call(Object o) {
        RecentsManager manager = this.manager;
        List<RecentsListItem> recents = this.recents;
        List<RecentsListItem> remoteItems = this.remoteItems;
        // An empty local list saves nothing.
        if (AppUtils.hasItems(recents)) {
            Map<String, RecentsListItem> updated = new HashMap<>();
            for (RecentsListItem item : remoteItems) {
                updated.put(item.ref_id, item);
            }

            for (RecentsListItem recent : recents) {
                RecentsListItem downloaded = updated.get(recent.ref_id);
                manager.store.saveRecent(profileId, new PlaybackSession(recent));
            }
        }
        // Always yields FALSE, however many items were saved.
        return Boolean.FALSE;
    }
}
