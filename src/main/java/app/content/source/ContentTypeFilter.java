/*
 * Narrows a response list to the items whose contentType ordinal is 0 or 1, then re-emits them one
 * by one. The recents loader uses it to narrow inventory results.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.AppUtils;
import app.search.api.ResponseList;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import rx.internal.operators.OnSubscribeFromIterable;

public final class ContentTypeFilter implements rx.functions.Func1<ResponseList, Observable> {

    public static final ContentTypeFilter INSTANCE = new ContentTypeFilter();

    @Override
    public final Observable call(ResponseList response) {
        // A fresh list is built on each call, so a response with no items gives an empty list and
        // a stream that completes at once.
        List<ContentData> filtered = new ArrayList<>();

        if (AppUtils.hasItems(response.items)) {
            for (ContentData item : response.items) {
                // only the first two content categories are kept
                int ordinal = item.contentType.ordinal();
                if (ordinal != 0 && ordinal != 1) {
                    continue;
                }
                filtered.add(item);
            }
        }

        // Items are emitted in their original response order, and each subscription iterates the
        // same filtered list.
        return Observable.unsafeCreate(new OnSubscribeFromIterable<>(filtered));
    }
}
