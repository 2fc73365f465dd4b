/*
 * An rx flatMap function that flattens a search details response into a stream of its individual
 * hits.
 */
package app.media.client.core.common.search;

import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchDetailsHit;

import app.controller.AppUtils;
import rx.Observable;
import rx.functions.Func1;

/** Emits the hits of a details response one by one. */
public final class SearchResultItems implements Func1<SearchDetailsResponse, Observable<SearchDetailsHit>> {
    public static final SearchResultItems INSTANCE = new SearchResultItems();

    @Override
    public Observable<SearchDetailsHit> call(SearchDetailsResponse response) {
        // A null response, or hits that hasItems rejects, yields an empty stream, so the chain
        // completes without emitting.
        return response != null && AppUtils.hasItems(response.hits) ? Observable.from(response.hits) : Observable.<SearchDetailsHit>empty();
    }
}
