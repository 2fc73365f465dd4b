/*
 * Writes a FullSearchSource's total and hasMore from each ResponseList, then emits the list's
 * items one by one, or nothing when the list has none.
 */
package app.content.source;

import app.controller.AppUtils;
import app.search.api.ResponseList;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;

public final class FullSearchUpdater implements rx.functions.Func1 {
    public final FullSearchSource source;

    public FullSearchUpdater(FullSearchSource source) {
        this.source = source;
    }

    @Override
    public final Object call(Object obj) {
        ResponseList responseList = (ResponseList) obj;
        // Example: at position 0, a page of 30 items with total 30 makes hasMore false, so
        // canLoadMore turns false after the first page.
        source.total = responseList.total;
        // The last page, or an empty one, clears hasMore, so canLoadMore turns false.
        source.hasMore = AppUtils.hasItems(responseList.items)
                && source.position + responseList.items.size() < responseList.total;
        return AppUtils.hasItems(responseList.items) ?
                Observable.from(responseList.items) :
                EmptyObservableHolder.instance();
    }
}
