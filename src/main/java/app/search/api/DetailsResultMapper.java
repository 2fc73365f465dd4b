package app.search.api;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchDetailsHit;

import java.util.ArrayList;
import java.util.List;

import app.controller.AppUtils;
import app.media.client.core.common.search.SearchResultToContent;
import rx.functions.Func1;

/** Turns the hits of a details response (the page starting at offset) into content items. */
public final class DetailsResultMapper implements Func1<SearchDetailsResponse, ResponseList> {
    public final int offset;

    public DetailsResultMapper(int offset) {
        this.offset = offset;
    }

    @Override
    public ResponseList call(SearchDetailsResponse response) {
        List<ContentData> items = new ArrayList<>();
        if (response != null && AppUtils.hasItems(response.hits)) {
            for (SearchDetailsHit hit : response.hits) {
                ContentData content = SearchResultToContent.INSTANCE.call(hit);
                if (content != null) {
                    items.add(content);
                }
            }
        }
        ResponseList result = new ResponseList(items);
        // The page ends at offset + its size, so the total is at least that.
        result.total = Math.max(response != null ? response.total : 0, offset + items.size());
        return result;
    }
}
