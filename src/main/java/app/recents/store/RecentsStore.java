/*
 * Keeps one RecentsData row per profile and ref id. saveRecent looks that pair up and updates the
 * row it finds, or creates one. Reads convert rows back into sessions built around a fresh
 * RecentsListItem. Lookups match profile and ref ids case-sensitively and look up a null id as the
 * empty string. Each row's timestamp orders reads newest first.
 */
package app.recents.store;

import com.symerex.client.personalization.objectbox.RecentsData;
import com.symerex.client.personalization.objectbox.RecentsData_;
import com.symerex.client.rest.data.RecentsListItem;

import java.util.ArrayList;
import java.util.List;

import app.recents.PlaybackSession;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.QueryBuilder;

/** The recents of every profile on this device, in ObjectBox. */
public class RecentsStore {
    public final BoxStore boxStore;
    public final Box<RecentsData> recentsBox;
    /** The store keeps one entity: both names reach the same box. */
    public final Box<RecentsData> secondaryBox;

    public RecentsStore(BoxStore boxStore) {
        this.boxStore = boxStore;
        this.recentsBox = boxStore.boxFor(RecentsData.class);
        this.secondaryBox = recentsBox;
    }

    public PlaybackSession findRecent(String profileId, String refId) {
        RecentsData data = find(profileId, refId);
        return data == null ? null : toPlaybackSession(data);
    }

    /** Stores the session for the profile, over the stored entry of the same ref id if any. */
    public void saveRecent(String profileId, PlaybackSession session) {
        RecentsListItem item = session.listItem;
        // Finding the row first lets put update it: ObjectBox updates a row that already has an id
        // and inserts one that does not.
        RecentsData data = find(profileId, item.ref_id);
        if (data == null) {
            data = new RecentsData();
            data.profileId = profileId;
            // Profile and ref id are set only on new rows, since a found row already matches both.
            data.refId = item.ref_id;
        }
        data.refType = item.ref_type;
        data.position = item.current_stream_position;
        data.duration = item.duration;
        data.completed = item.completed;
        // inProgress is always stored as the inverse of completed; the item's own in-progress
        // state is not read.
        data.inProgress = !item.completed;
        // With no creation time the row gets the save time, so a fresh save without one sorts
        // newest.
        data.timestamp = item.creation_time != null ? item.creation_time : System.currentTimeMillis();
        recentsBox.put(data);
    }

    public List<PlaybackSession> getRecents(String profileId) {
        List<PlaybackSession> sessions = new ArrayList<>();
        for (RecentsData data : getRecentsData(profileId)) {
            sessions.add(toPlaybackSession(data));
        }
        return sessions;
    }

    /** The profile's entries, newest first. */
    public List<RecentsData> getRecentsData(String profileId) {
        // The query is built anew on each call and returns every matching row.
        return recentsBox.query()
                .equal(RecentsData_.profileId, profileId == null ? "" : profileId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .order(RecentsData_.timestamp, QueryBuilder.DESCENDING)
                .build().find();
    }

    /**
     * The profile id and inProgress are not carried into the item, and creation_time receives the
     * stored timestamp. So an item saved without a time reads back with its save time.
     */
    public PlaybackSession toPlaybackSession(RecentsData data) {
        RecentsListItem item = new RecentsListItem();
        item.ref_id = data.refId;
        item.ref_type = data.refType;
        item.current_stream_position = data.position;
        item.duration = data.duration;
        item.completed = data.completed;
        item.creation_time = data.timestamp;
        return new PlaybackSession(item);
    }

    private RecentsData find(String profileId, String refId) {
        // findFirst gives null when no row matches, which saveRecent takes as the cue to create
        // one.
        return recentsBox.query()
                .equal(RecentsData_.profileId, profileId == null ? "" : profileId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .equal(RecentsData_.refId, refId == null ? "" : refId, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
    }
}
