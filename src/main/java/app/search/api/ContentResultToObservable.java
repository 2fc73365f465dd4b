package app.search.api;

import app.controller.AppUtils;

import l0.u;

import rx.internal.operators.EmptyObservableHolder;

public final class ContentResultToObservable implements l0.j0.f {
    public static final ContentResultToObservable INSTANCE = new ContentResultToObservable();

    /**
     * Splits a ResponseList back into its individual items.
     */
    @Override
    public final Object call(Object obj) {
        ResponseList responseList = (ResponseList) obj;
        // A list without items completes with nothing emitted rather than failing.
        return AppUtils.isNotEmpty(responseList.items) ? u.w(responseList.items) : EmptyObservableHolder.EMPTY;
    }
}
