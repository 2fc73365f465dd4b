/*
 * Takes a content item, stores it on the recents-related source as its last content, and builds a
 * related-content query from it. That source's related loader then runs the query. The request's
 * referenceId is attached to the query under the conditions checked below.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.AppUtils;
import app.core.related.ContentQueryBuilder;
import app.core.util.ContentQuery;
import app.core.util.SessionState;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;

public final class ContentPlaybackPreparer implements rx.functions.Func1<ContentData, Observable> {

    public final RelatedToRecentsSource target;
    public final RelatedQuery request;

    public ContentPlaybackPreparer(RelatedToRecentsSource target, RelatedQuery request) {
        this.target = target;
        this.request = request;
    }

    @Override
    public final Observable call(ContentData data) {
        // This is stored before the query is built, so the source keeps the item even when no
        // query results.
        target.lastContent = data;
        String referenceId = request.referenceId;
        ContentQuery query = new ContentQueryBuilder().build(data, false);

        Observable related;
        // A null query from the builder means no related lookup is made, and the stream completes
        // empty.
        if (query == null) {
            related = EmptyObservableHolder.instance();
        } else {
            // The reference is added only when referenceId has text and metadata lookup is
            // enabled.
            if (AppUtils.hasText(referenceId) && SessionState.isMetadataLookupEnabled()) {
                query.setReference(referenceId, false);
            }
            related = target.relatedSource.load(query);
        }

        return related;
    }
}
