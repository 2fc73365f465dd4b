/*
 * Used with flatMap on a related-content search. For each response it asks the repository to build
 * the results for the held request and that response, and emits the one ResponseList.
 */
package app.search.api;

import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.data.SearchResponse;

import rx.Observable;
import rx.functions.Func1;

/** Looks up the titles of related-content hits and puts them in the hits' order. */
public final class RelatedResultsMapper implements Func1<SearchResponse, Observable<ResponseList>> {
    public final SearchRepository repository;
    public final SearchRequest request;

    public RelatedResultsMapper(SearchRepository repository, SearchRequest request) {
        this.repository = repository;
        this.request = request;
    }

    @Override
    public Observable<ResponseList> call(SearchResponse response) {
        // The repository answers with a Single, which toObservable converts so it fits a flatMap
        // over Observables.
        return repository.buildSearchResults(request, response).toObservable();
    }
}
