package app.core.related;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.VideoOnDemandData;

import app.core.AirDateUtils;
import app.search.api.InventoriesExtractor;

import rx.Observable;
import rx.functions.Func1;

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
    @SuppressWarnings("unchecked")
    public Observable<ContentData> observe() {
        return AppManager.services.getGuideApi().getOnDemand(inventoryId)
                .flatMap((Func1<Object, Observable<VideoOnDemandData>>) InventoriesExtractor.INSTANCE)
                .map(AirDateUtils::fromInventory);
    }
}
