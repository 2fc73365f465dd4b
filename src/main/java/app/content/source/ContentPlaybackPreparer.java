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
        RelatedToRecentsSource target2 = this.target;
        RelatedQuery request2 = this.request;

        // lastContent is set before the query is built, so it updates even when no query results.
        target2.lastContent = data;
        String indicator = request2.referenceId;
        ContentQuery ctx = new ContentQueryBuilder().build(data, false);

        Observable local;
        // Content that gives no query yields an empty result.
        if (ctx == null) {
            local = EmptyObservableHolder.instance();
        } else {
            // The reference id is applied only when it has text and metadata lookup is enabled.
            if (AppUtils.hasText(indicator) && SessionState.isMetadataLookupEnabled()) {
                ctx.setReference(indicator, false);
            }
            local = target2.relatedSource.load(ctx);
        }

        return local;
    }
}
