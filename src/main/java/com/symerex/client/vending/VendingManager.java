// Stand-in for the billing (vending) service, which can't be had: every item answers "unpaid";
// only a test's own call to setPurchased records a purchase. Nothing here grants one otherwise.
package com.symerex.client.vending;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.vending.PeriodicRefresher;

public class VendingManager {

    private static final VendingManager INSTANCE = new VendingManager();

    /** The offers on sale, by offer id. */
    public final HashMap<String, Object> offers = new HashMap<>();
    private final Set<String> purchased = Collections.synchronizedSet(new HashSet<String>());

    /** Refreshes the purchases while the user is signed in. */
    public final PeriodicRefresher refresher = new PeriodicRefresher(this);

    public static VendingManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Object> getOffers() {
        return offers;
    }

    public boolean isPurchased(String id) {
        return id != null && purchased.contains(id);
    }

    /** Reads the purchases again; the stand-in holds them itself, so the refresh always goes through. */
    public boolean refreshPurchases() {
        return true;
    }

    /** For tests only: records a purchase of the item. */
    public void setPurchased(String id) {
        purchased.add(id);
    }
}
