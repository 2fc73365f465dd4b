package app.content.source;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.vending.VendingManager;

import app.common.MobiUtil;
import app.core.util.OfferGrouper;
import app.core.util.OfferSorter;
import app.core.util.SessionState;
import app.support.Outlines;

import java.util.Collection;
import java.util.HashMap;

import l0.u;

import rx.internal.operators.EmptyObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Loads the vending manager's offers as content data.
 */

public class OfferDataSource extends ContentDataSource<OfferRequest> {

    public VendingManager vendingManager;

    public OfferDataSource() {
        super(Type.OFFER, OfferRequest.class);
        vendingManager = VendingManager.getInstance();
    }

    /**
     * Once hasMore is false, every fetch returns empty without reading the offers.
     */
    @Override
    public u fetch(OfferRequest request) {
        if (!hasMore) {
            return EmptyObservableHolder.EMPTY;
        }

        // Each filter is enabled only when its request list has items, so an empty list means no
        // restriction on that field.
        boolean hasPurchaseTypes = MobiUtil.hasItems(request.purchaseTypes);
        boolean hasGenres = MobiUtil.hasItems(request.genres);
        boolean hasCatalogNames = MobiUtil.hasItems(request.catalogNames);
        String deviceId = SessionState.deviceId;
        OfferSorter sorter = new OfferSorter();
        OfferGrouper grouper = new OfferGrouper();

        // The offers map must be a HashMap, or this cast throws.
        Collection collection = ((HashMap) vendingManager.getOffers()).values();

        u offers = new ScalarSynchronousObservable<>(collection).
                s(new OfferExpander(this)).
                r(new OfferAvailabilityFilter(hasCatalogNames, request.catalogNames, hasPurchaseTypes, request.purchaseTypes, hasGenres, request.genres));

        return offers.
                V(new OfferOrdering(request, sorter, grouper)).
                s(Outlines::fromList).
                C(OfferToContentMapper.INSTANCE);
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
