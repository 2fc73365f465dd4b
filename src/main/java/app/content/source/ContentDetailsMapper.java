package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import app.common.MobiUtil;
import app.core.related.InventoryLookup;
import app.core.util.SessionState;

import l0.u;

import rx.internal.util.ScalarSynchronousObservable;

public final class ContentDetailsMapper implements l0.j0.f<ContentData, u> {

    public static final ContentDetailsMapper INSTANCE = new ContentDetailsMapper();

    @Override
    public final u call(ContentData details) {
        // A full inventory lookup runs only for a non-series item with an inventoryId while
        // metadata lookup is enabled; otherwise the details pass through unchanged.
        return MobiUtil.hasText(details.inventoryId) && !"series".equalsIgnoreCase(details.refType) && SessionState.isMetadataLookupEnabled() ?
                InventoryLookup.forInventory(details.inventoryId).observe() :
                new ScalarSynchronousObservable<>(details);
    }
}
