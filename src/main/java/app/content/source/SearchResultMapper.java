package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.data.SearchResponse;

import rx.Observable;
import rx.functions.Func1;

/**
 * Looks up the titles of a search answer's hits; ContentSourceUpdater then records the total on the
 * source and emits them.
 */
public final class SearchResultMapper implements Func1 {
    public final SearchDataSource source;

    public SearchResultMapper(SearchDataSource source) {
        this.source = source;
    }

    @Override
    public Object call(Object response) {
        return AppManager.services.getSearchRepository().buildSearchResults(null, (SearchResponse) response)
                .toObservable().flatMap(new ContentSourceUpdater(source));
    }
}
