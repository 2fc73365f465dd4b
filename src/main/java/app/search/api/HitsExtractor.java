/*
 * Returns the hits of a SearchResponse, or a new empty list when it has none, so callers always
 * get a list to iterate.
 */
package app.search.api;

import com.symerex.client.rest.data.SearchResponse;

import app.controller.AppUtils;

import java.util.ArrayList;

public final class HitsExtractor implements rx.functions.Func1 {
    public static final HitsExtractor INSTANCE = new HitsExtractor();

    @Override
    public final Object call(Object obj) {
        SearchResponse searchResponse = (SearchResponse) obj;
        return AppUtils.hasItems(searchResponse.hits) ? searchResponse.hits : new ArrayList();
    }
}
