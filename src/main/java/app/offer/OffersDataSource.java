package app.offer;

import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.data.OfferData;
import com.symerex.client.rest.data.OffersResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Single;

/** Loads offers by id from the server and keeps the ones loaded, by offer id. */
public class OffersDataSource {
    public final CoreAPI api;
    public final String clientId;
    public final AuthController authController;
    public final Map<String, OfferData> offers = new ConcurrentHashMap<>();

    public OffersDataSource(CoreAPI api, String clientId, AuthController authController) {
        this.api = api;
        this.clientId = clientId;
        this.authController = authController;
    }

    public Single<List<OfferData>> requestOffers(List<OfferInfo> offerInfos) {
        List<String> ids = new ArrayList<>();
        for (OfferInfo info : offerInfos) {
            ids.add(info.getOfferId());
        }
        return api.getOffers(authController.getAuthToken(), clientId, String.join(",", ids))
                .map(this::keep)
                .toSingle();
    }

    private List<OfferData> keep(OffersResponse response) {
        List<OfferData> loaded = response.offers != null ? response.offers : new ArrayList<OfferData>();
        for (OfferData offer : loaded) {
            offers.put(offer.offer_id, offer);
        }
        return loaded;
    }
}
