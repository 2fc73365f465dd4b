package app.core.util;

import app.vending.Offer;

import java.util.Comparator;

/**
 * Puts the offers the user holds (purchased or subscribed) before the others.
 */
public class OfferGrouper implements Comparator<Offer> {
    @Override
    public int compare(Offer a, Offer b) {
        return Boolean.compare(!held(a), !held(b));
    }

    private static boolean held(Offer offer) {
        return offer.isPurchased() || offer.isSubscribed();
    }
}
