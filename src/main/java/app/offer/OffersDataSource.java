/*
 * Turns a list of requested offers into one server call carrying their ids joined by commas. On
 * the response it replaces the shared offer map's contents with what came back and passes the raw
 * offer list on. The map belongs to the vending manager singleton, so every reader of it sees only
 * the latest load. This code locks the map while it clears and refills it.
 */
package app.offer;

import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.data.OfferData;
import com.symerex.client.rest.data.OffersResponse;
import com.symerex.client.vending.VendingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.vending.Offer;
import app.vending.model.OfferDetails;

import rx.Single;

/** Loads offers by id from the server; the vending manager's offers become the ones loaded, by offer id. */
public class OffersDataSource {
    public final CoreAPI api;
    public final String clientId;
    public final AuthController authController;
    /**
     * Holds a reference to the vending manager's own map rather than a copy, so keep() changes
     * what the rest of the app reads.
     */
    public final Map<String, Object> offers = VendingManager.getInstance().offers;

    public OffersDataSource(CoreAPI api, String clientId, AuthController authController) {
        this.api = api;
        this.clientId = clientId;
        this.authController = authController;
    }

    /**
     * Only the offer ids are sent; names, SKUs and expiry are ignored, so infos for offers "a" and
     * "b" become the query "a,b".
     */
    public Single<List<OfferData>> requestOffers(List<OfferInfo> offerInfos) {
        List<String> ids = new ArrayList<>();
        for (OfferInfo info : offerInfos) {
            ids.add(info.getOfferId());
        }
        // The auth token is read when the request is built, not when the source is constructed;
        // toSingle fails unless the call yields exactly one response.
        return api.getOffers(authController.getAuthToken(), clientId, String.join(",", ids))
                .map(this::keep)
                .toSingle();
    }

    private List<OfferData> keep(OffersResponse response) {
        // A response without an offers list counts as empty, so the map is cleared rather than
        // left holding the previous load.
        List<OfferData> loaded = response.offers != null ? response.offers : new ArrayList<OfferData>();
        // Clearing and refilling under one lock means other code locking on the map never sees it
        // half rebuilt.
        synchronized (offers) {
            offers.clear();
            for (OfferData offer : loaded) {
                // Keyed by offer id, so when two loaded offers share an id the later one wins.
                offers.put(offer.offer_id, toOffer(offer));
            }
        }
        return loaded;
    }

    private static Offer toOffer(OfferData offer) {
        OfferDetails.Data data = new OfferDetails.Data();
        data.offer_id = offer.offer_id;
        data.name = offer.name;
        // Only the first SKU is kept; a null or empty SKU list leaves the sku null.
        data.sku = offer.sku != null && !offer.sku.isEmpty() ? offer.sku.get(0) : null;
        data.thumbnail_id = offer.thumbnail_id;
        data.thumbnail_format_list = offer.thumbnail_format_list;
        data.purchase_type = offer.purchase_type;
        data.thirdparty_catalog_name = offer.thirdparty_catalog_name;
        data.availability_end_date = offer.availability_end_date;
        // Every loaded offer is wrapped as a PACKAGE offer, whatever its purchase type.
        return new Offer(new OfferDetails(data), Offer.Type.PACKAGE);
    }
}
