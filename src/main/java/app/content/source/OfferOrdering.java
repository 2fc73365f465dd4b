/*
 * Compares offers in a row. grouper decides first, and only offers it ranks equal fall through to
 * sorter, so sorter orders offers within a group.
 */
package app.content.source;

import app.core.util.OfferGrouper;
import app.core.util.OfferSorter;
import app.vending.Offer;

import rx.functions.Func2;

/**
 * Sorts an offer row: grouped first, then by name.
 */
public final class OfferOrdering implements Func2<Offer, Offer, Integer> {
    public final OfferRequest request;
    public final OfferSorter sorter;
    public final OfferGrouper grouper;

    public OfferOrdering(OfferRequest request, OfferSorter sorter, OfferGrouper grouper) {
        this.request = request;
        this.sorter = sorter;
        this.grouper = grouper;
    }

    @Override
    public Integer call(Offer a, Offer b) {
        int group = grouper.compare(a, b);
        // Zero from both comparators means the two offers rank the same.
        return group != 0 ? group : sorter.compare(a, b);
    }
}
