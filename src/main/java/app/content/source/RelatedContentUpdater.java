package app.content.source;

import app.search.api.ResponseList;

import rx.Observable;
import rx.functions.Func1;

/**
 * Records the total on the related content source and emits the items; related content is one page.
 */
public final class RelatedContentUpdater implements Func1 {
    public final RelatedContentSource source;

    public RelatedContentUpdater(RelatedContentSource source) {
        this.source = source;
    }

    @Override
    public Object call(Object obj) {
        ResponseList responseList = (ResponseList) obj;
        source.total = responseList.total;
        source.hasMore = false;
        return Observable.from(responseList.items);
    }
}
