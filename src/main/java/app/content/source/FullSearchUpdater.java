package app.content.source;

import app.controller.AppUtils;
import app.search.api.ResponseList;

import l0.u;

import rx.internal.operators.EmptyObservableHolder;

public final class FullSearchUpdater implements l0.j0.f {
    public final FullSearchSource source;

    public FullSearchUpdater(FullSearchSource fullSearchSource) {
        this.source = fullSearchSource;
    }

    @Override
    public final Object call(Object obj) {
        FullSearchSource fullSearchSource =
                this.source;
        ResponseList responseList =
                (ResponseList) obj;
        // total is recorded before checking items, so an empty page still updates the count.
        fullSearchSource.total = responseList.total;
        // A page without items completes with nothing emitted.
        return AppUtils.isNotEmpty(responseList.items) ?
                u.w(responseList.items) :
                EmptyObservableHolder.EMPTY;
    }
}
