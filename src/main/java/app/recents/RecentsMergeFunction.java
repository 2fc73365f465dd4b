/*
 * Acts as the error fallback of postRecents. It ignores the error argument, saves each item in the
 * shared local list as a PlaybackSession under the captured profile id, and always returns FALSE,
 * so the caller sees the post as not completed.
 */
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
    public final List<RecentsListItem> local;
    public final List<RecentsListItem> posted;
    public final String profileId;

    public RecentsMergeFunction(RecentsManager manager, List<RecentsListItem> local, List<RecentsListItem> posted, String profileId) {
        this.manager = manager;
        this.local = local;
        this.posted = posted;
        this.profileId = profileId;
    }

    @Override
    public Object call(Object o) {
        if (AppUtils.hasItems(local)) {
            // Posted items are keyed by ref_id; a later item with the same ref_id replaces an
            // earlier one.
            Map<String, RecentsListItem> updated = new HashMap<>();
            for (RecentsListItem item : posted) {
                updated.put(item.ref_id, item);
            }

            for (RecentsListItem recent : local) {
                RecentsListItem downloaded = updated.get(recent.ref_id);
                // Each local item is wrapped in a new PlaybackSession and saved under the profile
                // captured when the post began.
                manager.store.saveRecent(profileId, new PlaybackSession(recent));
            }
        }
        return Boolean.FALSE;
    }
}
