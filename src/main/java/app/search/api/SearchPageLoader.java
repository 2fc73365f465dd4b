/*
 * Used with flatMap on a paged search: each details response goes through the repository's
 * position mapping with the page's offset, giving one page.
 */
package app.search.api;

import com.symerex.client.rest.data.SearchDetailsResponse;

import rx.Observable;
import rx.Single;
import rx.functions.Func1;

/** Maps a paged search's details response to the page at the offset. */
public final class SearchPageLoader implements Func1<SearchDetailsResponse, Single<ResponseList>> {
    public final SearchRepository repository;
    public final int offset;

    public SearchPageLoader(SearchRepository repository, int offset) {
        this.repository = repository;
        this.offset = offset;
    }

    @Override
    public Single<ResponseList> call(SearchDetailsResponse response) {
        // The single response is wrapped in an Observable to suit toPositionResults, and toSingle
        // fails unless that yields exactly one page.
        return repository.toPositionResults(Observable.just(response), offset).toSingle();
    }
}
