/*
 * Resolves a content item either by looking it up through its inventory record or by passing it
 * through unchanged, as a step in an observable chain.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.AppUtils;
import app.core.related.InventoryLookup;
import app.core.util.SessionState;

import rx.Observable;

import rx.internal.util.ScalarSynchronousObservable;

public final class ContentDetailsMapper implements rx.functions.Func1<ContentData, Observable> {

    public static final ContentDetailsMapper INSTANCE = new ContentDetailsMapper();

    @Override
    public final Observable call(ContentData details) {
        // The lookup needs all three conditions: inventoryId has text, refType is not "series"
        // (ignoring case), and metadata lookup is enabled. Otherwise the same item is emitted once
        // and the stream completes.
        return AppUtils.hasText(details.inventoryId) && !"series".equalsIgnoreCase(details.refType) && SessionState.isMetadataLookupEnabled() ?
                InventoryLookup.forInventory(details.inventoryId).observe() :
                ScalarSynchronousObservable.create(details);
    }
}
