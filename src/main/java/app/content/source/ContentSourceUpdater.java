package app.content.source;

import app.controller.AppUtils;
import app.search.api.ResponseList;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;

public final class ContentSourceUpdater implements rx.functions.Func1 {
    public final SearchDataSource source;

    public ContentSourceUpdater(SearchDataSource searchResultsSource) {
        source = searchResultsSource;
    }

    @Override
    public final Object call(Object obj) {
        // total is written before the items are emitted, so it is updated even when the list is
        // empty.
        SearchDataSource searchResultsSource = source;
        ResponseList responseList = (ResponseList) obj;
        searchResultsSource.total = responseList.total;
        // The last page, or an empty one, clears hasMore, so canLoadMore turns false.
        searchResultsSource.hasMore = AppUtils.hasItems(responseList.items)
                && searchResultsSource.position + responseList.items.size() < responseList.total;
        return AppUtils.hasItems(responseList.items) ? Observable.from(responseList.items) : EmptyObservableHolder.instance();
    }
}
