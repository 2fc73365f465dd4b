/*
 * Rebuilds a page in the order of the search hits' ref ids from items fetched in any order. The
 * total reported is never below the number of items kept.
 */
package app.search.api;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.data.SearchResponse;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/** Puts the fetched items back in the order of the search hits; the total is the search's. */
public final class SearchResultsOrderer implements Func1<List<ContentData>, ResponseList> {
    public final ArrayList<String> refIdOrder;
    public final SearchResponse response;
    public final SearchRequest request;

    public SearchResultsOrderer(ArrayList<String> refIdOrder, SearchResponse response, SearchRequest request) {
        this.refIdOrder = refIdOrder;
        this.response = response;
        this.request = request;
    }

    @Override
    public ResponseList call(List<ContentData> items) {
        List<ContentData> ordered = new ArrayList<>();
        // For each ref id, the first matching item not yet taken is added. Items no ref id names
        // are dropped, and ids with no item are skipped; order [b, a, c] with items [a, b] gives
        // [b, a].
        for (String refId : refIdOrder) {
            for (ContentData item : items) {
                if (refId != null && refId.equals(item.id) && !ordered.contains(item)) {
                    ordered.add(item);
                    break;
                }
            }
        }
        ResponseList result = new ResponseList(ordered);
        // The server total can lag the page, so the page size is a floor: a total of 0 with 2
        // items kept reports 2.
        result.total = Math.max(response.total, ordered.size());
        return result;
    }
}
