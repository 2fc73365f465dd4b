package app.content.source;

import app.common.MobiUtil;
import app.core.ondemand.ContentPage;

import l0.u;

import rx.internal.operators.EmptyObservableHolder;

public final class ContentListExtractor implements l0.j0.f<ContentPage, u> {

    public final RelatedContentSource source;

    public ContentListExtractor(RelatedContentSource source) {
        this.source = source;
    }

    @Override
    public final u call(ContentPage page) {
        // Related content is a single page, so hasMore is always cleared, even when the page is
        // null.
        source.hasMore = false;
        return page != null && MobiUtil.isNotEmpty(page.items) ?
                u.w(page.items) :
                EmptyObservableHolder.EMPTY;
    }
}
