/*
 * Runs as the success step of syncRecents with the sorted, de-duplicated remote list. It splits
 * the profile's local rows by whether they are newer than the first remote item, deletes the older
 * ones, drops remote entries that collide with newer local rows, and then replaces stored recents
 * in one transaction.
 */
package app.recents;

import com.symerex.client.personalization.objectbox.RecentsData;

import app.controller.AppUtils;
import app.recents.store.RecentsReplaceTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RecentsSyncAction implements rx.functions.Action1 {

    public final RecentsManager manager;

    public RecentsSyncAction(RecentsManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object o) {
        List<PlaybackSession> remote = (List<PlaybackSession>) o;
        long lastRemoteChange = -1;
        if (AppUtils.hasItems(remote)) {
            // Taking the first element relies on the sort order from syncRecents. With an empty or
            // null list the cutoff stays -1, so every local row with a timestamp above -1 counts
            // as newer.
            lastRemoteChange = remote.get(0).listItem.creation_time.longValue();
        }
        List<RecentsData> all = manager.store.getRecentsData(manager.profileId);
        List<RecentsData> kept = new ArrayList<>();
        List<String> removed = new ArrayList<>();
        for (RecentsData data : all) {
            // For example, with a cutoff of 1000, a row stamped 1200 goes to removed by ref id,
            // and a row stamped 800 goes to kept.
            if (data.getTimestamp() > lastRemoteChange) {
                removed.add(data.getRefId());
            } else {
                kept.add(data);
            }
        }

        // Only rows at or before the cutoff are deleted here; the newer rows stay in the box.
        manager.store.recentsBox.remove(kept);

        if (!AppUtils.isEmpty(removed) && remote != null) {
            Iterator<PlaybackSession> iterator = remote.iterator();
            while (iterator.hasNext()) {
                PlaybackSession session = iterator.next();
                String refId = session.listItem.ref_id;
                // Removing matching ref ids keeps remote copies of items with newer local rows out
                // of the replace step. This edits the same list that doOnSuccess passes
                // downstream, so later subscribers also see it without them.
                if (removed.contains(refId)) {
                    iterator.remove();
                }
            }
        }

        if (remote != null) {
            // runInTx applies the replacement as one store transaction; it is skipped when the
            // remote list is null.
            manager.store.boxStore.runInTx(new RecentsReplaceTask(manager.store, remote, manager.profileId));
        }
        RecentsManager.LOG.debug("Synchronized Recents.");
    }
}
