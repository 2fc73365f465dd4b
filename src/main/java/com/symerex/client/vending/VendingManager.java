package com.symerex.client.vending;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.CoreAPI;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.offer.OffersDataSource;
import app.purchase.PurchaseRepository;
import app.purchase.PurchaseSource;
import app.session.AppSession;
import app.vending.PeriodicRefresher;
import app.vending.refresh.OffersRefresher;

/**
 * The app's purchase manager: the account's purchases as the server holds them, and the offers
 * behind them, refreshed while the user is signed in.
 */
public class VendingManager {

    private static final VendingManager INSTANCE = new VendingManager();

    /** The offers behind the purchases, by offer id, as OffersDataSource fetched them. */
    public final HashMap<String, Object> offers = new HashMap<>();
    public final VendingState state = new VendingState();

    /** Refreshes the purchases while the user is signed in. */
    public final PeriodicRefresher refresher = new PeriodicRefresher(this);

    private AppSession session;
    private PurchaseSource purchases;
    private OffersRefresher offersRefresher;

    public static VendingManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getOffers() {
        return offers;
    }

    /** The purchases fetched for the services' account; made anew when the services start and after sign-out. */
    public synchronized PurchaseSource getPurchases() {
        AppSession services = AppManager.services;
        if (session != services) {
            session = services;
            CoreAPI api = services.getRestConnector().create(CoreAPI.class);
            String clientId = services.context.getPackageName();
            purchases = new PurchaseRepository(services.context, api, clientId, services.getAccountService());
            offersRefresher = new OffersRefresher(new OffersDataSource(api, clientId, services.getAccountService()), purchases, state, null);
        }
        return purchases;
    }

    /** Forgets the purchases and offers fetched: the next look-up makes the store anew. */
    public synchronized void clear() {
        session = null;
        offers.clear();
    }

    /** Bought: a purchase of the offer or content id, or an active or canceled one of the SKU. */
    public boolean isPurchased(String id) {
        PurchaseSource purchases = getPurchases();
        return id != null && (purchases.getPurchase(id) != null || purchases.findOwnedSku(Collections.singletonList(id)) != null);
    }

    /** Fetches the purchases, then the offers behind them; false when the refresh failed. */
    public boolean refreshPurchases() {
        getPurchases();
        return offersRefresher.refresh().get() == null;
    }
}
