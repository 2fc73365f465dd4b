package app.purchase;

import com.symerex.client.rest.data.PurchasedData;

/** One stored purchase, looked up by its offer id. */
public class PurchaseEntry {
    public final PurchasedData purchasedData;

    public PurchaseEntry(PurchasedData purchasedData) {
        this.purchasedData = purchasedData;
    }
}
