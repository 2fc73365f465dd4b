package app.core.related;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import app.core.ContentDataFactory;
import app.core.ondemand.InventoryResponseFlattener;

import rx.Observable;

/**
 * A title's full on-demand inventory, looked up by its inventory id.
 */
public class InventoryLookup {
    public final String inventoryId;

    public InventoryLookup(String inventoryId) {
        this.inventoryId = inventoryId;
    }

    public static InventoryLookup forInventory(String inventoryId) {
        return new InventoryLookup(inventoryId);
    }

    /** The inventory as content; nothing when the server holds none. */
    public Observable<ContentData> observe() {
        return AppManager.services.getGuideApi().getOnDemand(inventoryId)
                .flatMap(InventoryResponseFlattener.INSTANCE)
                .map(ContentDataFactory::fromInventory);
    }
}
