/*
 * Refreshes a PurchaseRepository's cached content purchases and returns them as an rx Single; it
 * runs lazily through Single.defer. With both an auth token and a client id, it blocks on the API
 * for "content" purchases and replaces the local "content" rows. It then reads back the
 * purchase_content table and rebuilds the repository's offer map and active SKU set under the
 * repository lock. Without a token or client id it does none of this and emits an empty list.
 */
package app.purchase;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.symerex.client.rest.data.PurchasedData;
import com.symerex.client.rest.data.PurchasedResponse;
import com.symerex.client.vending.constants.VendingConstants;
import com.symerex.client.vending.db.PurchaseTableColumn;
import com.symerex.client.vending.error.VendingException;

import app.controller.AppUtils;
import app.purchase.db.PurchaseMapper;
import app.purchase.db.PurchaseStore;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.internal.util.ScalarSynchronousSingle;

import retrofit2.HttpException;

public final class ContentPurchasesUpdateTask implements Callable {
    public final PurchaseRepository repository;

    public ContentPurchasesUpdateTask(PurchaseRepository repository) {
        this.repository = repository;
    }

    @Override
    public final Object call() throws VendingException, IOException {
        PurchaseRepository repository = this.repository;
        List<PurchasedData> purchaseList = Collections.emptyList();
        // Both the token and the client id must be non-null. Otherwise nothing is fetched or
        // cached.
        if (repository.authController.getAuthToken() != null && repository.clientId != null) {
            try {
                Observable response = repository.api.getPurchased(repository.authController.getAuthToken(), repository.clientId, "content", null, null, null);
                Objects.requireNonNull(response);
                // Waits on the calling thread for exactly one response. Blocking Rx rethrows
                // errors here, wrapping checked ones in a RuntimeException.
                PurchasedResponse purchasedResponse = (PurchasedResponse) response.toBlocking().single();
                PurchaseRepository.logger.debug("got purchased offers");
                // Rows are deleted and reinserted only when the response carries a list. A null
                // response or list leaves the table as it was, and the read below still runs
                // against it.
                if (purchasedResponse != null && purchasedResponse.purchase_infos != null) {
                    PurchaseRepository.logger.debug("remove existing CONTENT purchases from db");
                    repository.database.deletePurchases("content");
                    purchaseList = purchasedResponse.purchase_infos;
                    repository.database.insertPurchases("content", purchaseList);
                }
            } catch (HttpException service_exception) {
                // An HTTP error becomes a VendingException that carries the retrofit response.
                PurchaseRepository.logger.error(new StringBuilder("updateContentPurchases: get purchased response failed: ").append(service_exception.getCause()).toString());
                throw new VendingException(service_exception.response());
            } catch (RuntimeException runtime_exception) {
                // An IOException wrapped by the blocking call is unwrapped and rethrown as
                // checked. Any other runtime failure propagates unchanged.
                if (runtime_exception.getCause() instanceof IOException) {
                    PurchaseRepository.logger.error(new StringBuilder("updateContentPurchases: get purchased response failed: ").append(runtime_exception.getCause()).toString());
                    throw (IOException) runtime_exception.getCause();
                } else {
                    throw runtime_exception;
                }
            }
            PurchaseStore store = repository.database;
            List<PurchasedData> purchases;
            // Holding the store's monitor keeps open and query from interleaving with other code
            // synchronized on the same store.
            synchronized (store) {
                purchases = new ArrayList<>();
                Cursor cursor = null;
                try {
                    // lets the checked SQLException catch below compile
                    if (false) {
                        throw (SQLException) null;
                    }
                    store.open();
                    // The result comes from the table after the write, not from the response list,
                    // so the Single emits the stored rows.
                    cursor = store.database.query("purchase_content", PurchaseTableColumn.allColumns(), null, null, null, null, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            purchases.add(PurchaseMapper.fromCursor(cursor));
                            cursor.moveToNext();
                        }
                    }
                } catch (SQLiteException sqlite_exception) {
                    // SQL errors are logged and swallowed. purchases keeps whatever rows were read
                    // before the error, possibly none, and the cache is still rebuilt from them.
                    PurchaseStore.logger.error("SQLiteException getting purchases for table {}: {}", "content", sqlite_exception.getMessage());
                } catch (SQLException sql_exception) {
                    PurchaseStore.logger.error("SQLException getting purchases for table {}: {}", "content", sql_exception.getMessage());
                } finally {
                    // The cursor is closed on every path, including after an error.
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            HashMap<String, PurchaseEntry> purchasesByOffer = new HashMap<>();
            HashSet<String> purchasedOfferIds = new HashSet<>();
            Set<String> activeSkus = new HashSet<>();
            for (PurchasedData purchase : purchases) {
                PurchaseEntry entry = new PurchaseEntry(purchase);
                // If two rows share an offer_id, the later row overwrites the earlier one in the
                // map.
                purchasesByOffer.put(purchase.offer_id, entry);
                purchasedOfferIds.add(purchase.offer_id);
                // A purchase counts as active when its status is ACTIVE or CANCELED, ignoring
                // case. For example, "canceled" with sku_ids [a, b] adds both a and b.
                boolean active = entry.purchasedData.status.equalsIgnoreCase(VendingConstants.PURCHASED_STATUS.ACTIVE.getValue()) || entry.purchasedData.status.equalsIgnoreCase(VendingConstants.PURCHASED_STATUS.CANCELED.getValue());
                List<String> skuIds = entry.purchasedData.sku_ids;
                if (active && AppUtils.isNotEmpty(skuIds)) {
                    activeSkus.addAll(skuIds);
                }
            }
            // Fresh collections replace both fields together under the lock, so no reader holding
            // the lock sees one updated without the other.
            synchronized (repository.lock) {
                repository.purchasesByOffer = purchasesByOffer;
                repository.activeSkuIds = activeSkus;
            }
            // Emits the rows read from the database, which may be empty.
            return ScalarSynchronousSingle.create(purchases);
        }
        return ScalarSynchronousSingle.create(purchaseList);
    }
}
