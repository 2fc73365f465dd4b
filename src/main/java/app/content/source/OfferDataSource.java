/*
 * Serves the vending manager's offers as content items. fetch emits every offer in the manager's
 * map, expands them through OfferExpander, and keeps those passing OfferAvailabilityFilter for the
 * request's lists. It sorts the survivors with OfferOrdering and emits each as ContentData. Once
 * hasMore is false, fetch returns an empty stream.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.vending.VendingManager;

import app.controller.AppUtils;
import app.core.util.OfferGrouper;
import app.core.util.OfferSorter;
import app.core.util.SessionState;
import app.support.Outlines;
import app.vending.Offer;

import java.util.Collection;
import java.util.HashMap;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Loads the vending manager's offers as content data.
 */

public class OfferDataSource extends ContentDataSource<OfferRequest> {

    /**
     * Set from VendingManager.getInstance() in the constructor.
     */
    public VendingManager vendingManager;

    public OfferDataSource() {
        super(Type.OFFER, OfferRequest.class);
        vendingManager = VendingManager.getInstance();
    }

    @Override
    public Observable fetch(OfferRequest request) {
        // Once hasMore is false, nothing is read from the manager.
        if (!hasMore) {
            return EmptyObservableHolder.instance();
        }

        // Each flag tells the filter whether to apply the matching list; a request without items
        // in a list skips that check.
        boolean hasPurchaseTypes = AppUtils.hasItems(request.purchaseTypes);
        boolean hasGenres = AppUtils.hasItems(request.genres);
        boolean hasCatalogNames = AppUtils.hasItems(request.catalogNames);
        String deviceId = SessionState.deviceId;
        OfferSorter sorter = new OfferSorter();
        OfferGrouper grouper = new OfferGrouper();

        // The whole values collection is emitted as one item, and OfferExpander flattens it into
        // offers.
        Collection collection = ((HashMap) vendingManager.getOffers()).values();

        Observable<Offer> offers = ScalarSynchronousObservable.create(collection).
                flatMap(new OfferExpander(this)).
                filter(new OfferAvailabilityFilter(hasCatalogNames, request.catalogNames, hasPurchaseTypes, request.purchaseTypes, hasGenres, request.genres));

        // toSortedList waits for every filtered offer, so the sort covers the full set; the sorted
        // list is then re-emitted item by item and mapped to content.
        return offers.
                toSortedList(new OfferOrdering(request, sorter, grouper)).
                flatMap(Outlines::fromList).
                map(OfferToContentMapper.INSTANCE);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
