/*
 * Ignores the list it receives and instead walks recentItems, taking each session's content from
 * contentById by ref_id, so the output follows recents order. Sessions whose content is missing
 * are skipped.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import app.recents.PlaybackSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Emits the loaded content in the order of the recents; recents without content are left out.
 */
public final class RecentsResultMapper implements Func1<List<ContentData>, Observable<ContentData>> {
    public final RecentsDataSource source;
    public final List<PlaybackSession> recentItems;
    public final HashMap<String, ContentData> contentById;

    public RecentsResultMapper(RecentsDataSource source, List<PlaybackSession> recentItems, HashMap<String, ContentData> contentById) {
        this.source = source;
        this.recentItems = recentItems;
        this.contentById = contentById;
    }

    @Override
    public Observable<ContentData> call(List<ContentData> loaded) {
        List<ContentData> ordered = new ArrayList<>();
        for (PlaybackSession item : recentItems) {
            // remove rather than get means a ref_id shared by two sessions yields its content only
            // once, for the first session.
            ContentData data = contentById.remove(item.listItem.ref_id);
            if (data != null) {
                // Each emitted item is tagged with this source's type.
                data.sourceType = source.type;
                ordered.add(data);
            }
        }
        return Observable.from(ordered);
    }
}
