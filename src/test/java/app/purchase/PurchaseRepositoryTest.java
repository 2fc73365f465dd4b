package app.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.rest.data.PurchasedData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import app.purchase.db.PurchaseStore;
import app.tv.client.platform.AppRule;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class PurchaseRepositoryTest {
    private Backend backend;
    private PurchaseRepository repository;

    @Before
    public void setUp() throws Exception {
        backend = AppRule.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        AppManager.services.getAccountService().signIn("viewer@example.com");
        PurchaseStore.instance = null;
        repository = new PurchaseRepository(app, AppManager.services.getRestConnector().create(CoreAPI.class), "client-1",
                AppManager.services.getAccountService());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The test's own purchase, held by the backend stand-in for the signed-in account. */
    public static void addPurchase(Backend backend, long id, String offerId, String status, String... skus) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("account_id", "acc-1");
        purchase.addProperty("id", id);
        purchase.addProperty("offer_id", offerId);
        purchase.addProperty("type", "content");
        purchase.addProperty("status", status);
        JsonArray skuIds = new JsonArray();
        for (String sku : skus) {
            skuIds.add(sku);
        }
        purchase.add("sku_ids", skuIds);
        backend.data.getAsJsonObject("purchases").getAsJsonArray("purchases").add(purchase);
    }

    @Test
    public void purchasesAreStoredInTheDatabaseAndReadBack() {
        addPurchase(backend, 4294967301L, "offer-movies", "ACTIVE", "sku-movies-monthly");

        List<PurchasedData> purchases = repository.fetchPurchases().toBlocking().value();

        assertEquals(1, purchases.size());
        assertEquals(4294967301L, purchases.get(0).id);
        assertEquals(Arrays.asList("sku-movies-monthly"), purchases.get(0).sku_ids);
        Cursor cursor = PurchaseStore.instance.database.rawQuery("SELECT offer_id FROM purchase_content", null);
        assertEquals(1, cursor.getCount());
        cursor.close();

        backend.data.getAsJsonObject("purchases").add("purchases", new JsonArray());
        assertEquals(0, repository.fetchPurchases().toBlocking().value().size());
        assertNull(repository.getPurchase("offer-movies"));
    }

    @Test
    public void activeAndCanceledPurchasesOwnTheirSkus() {
        assertNull(repository.findOwnedSku(Arrays.asList("sku-movies-monthly")));
        addPurchase(backend, 1, "offer-movies", "EXPIRED", "sku-movies-monthly");
        addPurchase(backend, 2, "offer-sports", "CANCELED", "sku-sports-monthly");
        addPurchase(backend, 3, "offer-kids", "ACTIVE", "sku-kids-monthly");

        repository.fetchPurchases().toBlocking().value();

        assertEquals("offer-movies", repository.getPurchase("offer-movies").purchasedData.offer_id);
        assertNull(repository.getPurchase("offer-news"));
        assertNull(repository.findOwnedSku(Arrays.asList("sku-movies-monthly")));
        assertEquals("sku-sports-monthly", repository.findOwnedSku(Arrays.asList("sku-movies-monthly", "sku-sports-monthly", "sku-kids-monthly")));
        assertEquals("sku-kids-monthly", repository.findOwnedSku(Arrays.asList("sku-kids-monthly")));
    }
}
