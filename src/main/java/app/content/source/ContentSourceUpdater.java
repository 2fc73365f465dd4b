/*
 * Updates a SearchDataSource's total and hasMore from each fetched ResponseList, then flattens the
 * list's items into a stream for flatMap.
 */
package app.content.source;

import app.controller.AppUtils;
import app.search.api.ResponseList;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;

public final class ContentSourceUpdater implements rx.functions.Func1 {
    public final SearchDataSource source;

    public ContentSourceUpdater(SearchDataSource source) {
        this.source = source;
    }

    @Override
    public final Object call(Object obj) {
        ResponseList responseList = (ResponseList) obj;
        // Example: at position 40, a page of 20 items with total 80 gives 60 < 80, so hasMore
        // stays true; with total 60 it turns false.
        source.total = responseList.total;
        // The last page, or an empty one, clears hasMore, so canLoadMore turns false.
        source.hasMore = AppUtils.hasItems(responseList.items)
                && source.position + responseList.items.size() < responseList.total;
        // A list with no items gives an empty stream, so the subscriber sees completion without
        // any items.
        return AppUtils.hasItems(responseList.items) ? Observable.from(responseList.items) : EmptyObservableHolder.instance();
    }
}
