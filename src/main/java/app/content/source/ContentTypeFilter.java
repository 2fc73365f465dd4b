package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import app.common.MobiUtil;
import app.core.ondemand.ContentPage;

import java.util.ArrayList;
import java.util.List;

import l0.u;

import rx.internal.operators.OnSubscribeFromIterable;

/**
 * Keeps only content whose category is one of the first two enum constants.
 */
public final class ContentTypeFilter implements l0.j0.f<ContentPage, u> {

    public static final ContentTypeFilter INSTANCE = new ContentTypeFilter();

    @Override
    public final u call(ContentPage response) {
        List<ContentData> filtered = new ArrayList<>();

        // A page with null or empty items yields an empty source, never null.
        if (MobiUtil.isNotEmpty(response.items)) {
            for (ContentData item : response.items) {
                // only the first two content categories are kept
                int ordinal = item.category.ordinal();
                // The check goes by ordinal, so reordering the category enum changes which items
                // pass.
                if (ordinal != 0 && ordinal != 1) {
                    continue;
                }
                filtered.add(item);
            }
        }

        return u.W(new OnSubscribeFromIterable<>(filtered));
    }
}
