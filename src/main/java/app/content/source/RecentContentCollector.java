package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * Keeps each loaded content under its id, for the results to be put back in recents order.
 */
public final class RecentContentCollector implements Action1<ContentData> {
    public final HashMap<String, ContentData> contentById;

    public RecentContentCollector(HashMap<String, ContentData> contentById) {
        this.contentById = contentById;
    }

    @Override
    public void call(ContentData data) {
        contentById.put(data.id, data);
    }
}
