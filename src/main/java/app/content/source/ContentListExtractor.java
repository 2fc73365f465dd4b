/*
 * Turns one page of search results into a stream of its items and marks the owning related-content
 * source as having no further pages.
 */
package app.content.source;

import app.controller.AppUtils;
import app.search.api.ResponseList;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;

public final class ContentListExtractor implements rx.functions.Func1<ResponseList, Observable> {

    public final RelatedContentSource source;

    public ContentListExtractor(RelatedContentSource source) {
        this.source = source;
    }

    @Override
    public final Observable call(ResponseList page) {
        // This is cleared before the null check, so even a null or empty page ends paging.
        source.hasMore = false;
        // A null page, or one with no items, yields a stream that completes without emitting.
        return page != null && AppUtils.hasItems(page.items) ?
                Observable.from(page.items) :
                EmptyObservableHolder.instance();
    }
}
