package app.purchase;

import com.symerex.client.rest.data.PurchasedData;

import java.util.List;

import rx.Single;

/** The account's purchases: fetched from the server, then asked about by offer or SKU. */
public interface PurchaseSource {
    PurchaseEntry getPurchase(String offerId);

    String findOwnedSku(List<String> skuIds);

    Single<List<PurchasedData>> fetchPurchases();
}
