package app.vending;

import com.symerex.client.vending.VendingManager;

import app.vending.model.OfferDetails;

/** An offer the billing service has on sale, with its details. */
public class Offer {
    /** What the offer sells; offer rows filter on its name. */
    public enum Type { PACKAGE, CHANNEL, TITLE }

    public final OfferDetails details;
    public final Type type;

    public Offer(OfferDetails details, Type type) {
        this.details = details;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** Bought outright: the billing service holds a purchase of the offer itself. */
    public boolean isPurchased() {
        return VendingManager.getInstance().isPurchased(details.data.offer_id);
    }

    /** Subscribed: the billing service holds a purchase of the offer's SKU. */
    public boolean isSubscribed() {
        return VendingManager.getInstance().isPurchased(details.data.sku);
    }
}
