/*
 * Returns the navigators of a SearchResponse, or a new empty list when it has none, so callers
 * receive a list even when the response has no navigators.
 */
package app.search.api;

import com.symerex.client.rest.data.SearchResponse;

import app.controller.AppUtils;

import java.util.ArrayList;

public final class NavigatorsExtractor implements rx.functions.Func1 {
    public static final NavigatorsExtractor INSTANCE = new NavigatorsExtractor();

    @Override
    public final Object call(Object obj) {
        SearchResponse searchResponse = (SearchResponse) obj;
        return AppUtils.hasItems(searchResponse.navigators) ? searchResponse.navigators : new ArrayList();
    }
}
