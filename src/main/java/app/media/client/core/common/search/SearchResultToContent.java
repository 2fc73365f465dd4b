/*
 * Maps a search hit to ContentData by matching ref_type against the payload field of that kind,
 * then calling the factory method for it.
 */
package app.media.client.core.common.search;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.SearchDetailsHit;

import app.core.ContentDataFactory;
import rx.functions.Func1;

/** Turns a detailed search hit into content by its ref type; null when the hit carries no item. */
public final class SearchResultToContent implements Func1<SearchDetailsHit, ContentData> {
    public static final SearchResultToContent INSTANCE = new SearchResultToContent();

    @Override
    public ContentData call(SearchDetailsHit hit) {
        // The payload and the matching ref_type are both required; a hit whose type names a kind
        // with a null payload falls through.
        if (hit.program != null && "program".equals(hit.ref_type)) {
            return ContentDataFactory.fromProgram(hit.program);
        }
        if (hit.vod != null && "vod".equals(hit.ref_type)) {
            return ContentDataFactory.fromInventory(hit.vod);
        }
        if (hit.series != null && "series".equals(hit.ref_type)) {
            return ContentDataFactory.fromSeries(hit.series);
        }
        if (hit.shared_ref != null && "shared_ref".equals(hit.ref_type)) {
            return ContentDataFactory.fromSharedRef(hit.shared_ref);
        }
        // This null is returned into the stream, so later steps see null for such hits.
        return null;
    }
}
