/*
 * Flattens a ResponseList into a stream of its items; a list without items gives an empty stream
 * that completes at once.
 */
package app.search.api;

import app.controller.AppUtils;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;

public final class ContentResultToObservable implements rx.functions.Func1 {
    public static final ContentResultToObservable INSTANCE = new ContentResultToObservable();

    @Override
    public final Object call(Object obj) {
        ResponseList responseList = (ResponseList) obj;
        return AppUtils.hasItems(responseList.items) ? Observable.from(responseList.items) : EmptyObservableHolder.instance();
    }
}
