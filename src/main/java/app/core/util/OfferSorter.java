/*
 * A comparator for sorting offers alphabetically by name, case-insensitively.
 */
package app.core.util;

import app.vending.Offer;

import java.util.Comparator;

/**
 * Orders offers by name, ignoring case.
 */
public class OfferSorter implements Comparator<Offer> {
    @Override
    public int compare(Offer a, Offer b) {
        return String.CASE_INSENSITIVE_ORDER.compare(name(a), name(b));
    }

    private static String name(Offer offer) {
        String name = offer.details.data.name;
        // A null name becomes empty, so unnamed offers sort first.
        return name != null ? name : "";
    }
}
