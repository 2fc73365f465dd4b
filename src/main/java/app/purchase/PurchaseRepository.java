/*
 * Answers content purchase lookups from in-memory state: a map from offer id to PurchaseEntry, and
 * a set of active SKU ids. Both stay empty until a fetchPurchases subscription runs
 * ContentPurchasesUpdateTask, which replaces them. The backing store is a single static
 * PurchaseStore, created on first construction and shared afterwards.
 */
package app.purchase;

import android.content.Context;

import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.data.PurchasedData;
import com.symerex.client.vending.VendingManager;

import app.controller.AppUtils;
import app.purchase.db.PurchaseStore;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Single;

public class PurchaseRepository implements PurchaseSource {
    public static final Logger logger;

    public final CoreAPI api;
    public final PurchaseStore database;
    public final String clientId;
    public final AuthController authController;
    public Map<String, PurchaseEntry> purchasesByOffer = new HashMap<String, PurchaseEntry>();
    public Set<String> activeSkuIds = new HashSet<String>();
    /**
     * Guards the paired replacement of purchasesByOffer and activeSkuIds in
     * ContentPurchasesUpdateTask.
     */
    public final Object lock = new Object();

    static {
        logger = LoggerFactory.getLogger(VendingManager.class.getName());
    }

    public PurchaseRepository(Context context, CoreAPI api, String clientId, AuthController authController) {
        new HashSet<>();
        this.api = api;
        // The first construction creates the shared store with its Context. Later ones reuse it
        // and ignore their own context.
        if (PurchaseStore.instance == null) {
            PurchaseStore.instance = new PurchaseStore(context);
        }
        this.database = PurchaseStore.instance;
        this.clientId = clientId;
        this.authController = authController;
    }

    @Override
    public PurchaseEntry getPurchase(String offerId) {
        return purchasesByOffer.get(offerId);
    }

    /**
     * Returns the first id, in caller order, that is in the active set. Example: [x, y, z] against
     * active {y, z} gives "y". Returns null if either side is empty or nothing matches.
     */
    @Override
    public String findOwnedSku(List<String> skuIds) {
        if (activeSkuIds.isEmpty() || AppUtils.isNullOrEmpty(skuIds)) {
            return null;
        }
        for (String skuId : skuIds) {
            if(activeSkuIds.contains(skuId)) {
                return skuId;
            }
        }
        return null;
    }

    @Override
    public Single<List<PurchasedData>> fetchPurchases() {
        // defer builds the work per subscription, so every subscriber triggers its own network
        // fetch, database rewrite and cache swap.
        return Single.defer(new ContentPurchasesUpdateTask(this));

    }
}
