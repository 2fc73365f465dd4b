package app.content.source;

import app.search.api.ResponseList;

import rx.Observable;
import rx.functions.Func1;

/**
 * Records the total on the VOD source and emits the page's items; a single title is one page.
 */
public final class VodResultsUpdater implements Func1<ResponseList, Observable> {
    public final VodSource source;

    public VodResultsUpdater(VodSource source) {
        this.source = source;
    }

    @Override
    public Observable call(ResponseList responseList) {
        source.total = responseList.total;
        source.hasMore = false;
        return Observable.from(responseList.items);
    }
}
