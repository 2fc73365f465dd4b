package app.vending.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.rest.CoreAPI;
import com.symerex.client.vending.VendingState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.offer.OffersDataSource;
import app.purchase.PurchaseRepository;
import app.purchase.db.PurchaseStore;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OffersRefresherTest {
    private Backend backend;
    private OffersDataSource offers;
    private VendingState state;
    private OffersRefresher refresher;

    @Before
    public void setUp() throws Exception {
        backend = new Backend().start();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_config_host", backend.baseUrl()).commit();
        AppManager.init(app);
        AuthController auth = AppManager.services.getAccountService();
        auth.signIn("viewer@example.com");
        CoreAPI api = AppManager.services.getRestConnector().create(CoreAPI.class);
        PurchaseStore.instance = null;
        offers = new OffersDataSource(api, "client-1", auth);
        state = new VendingState();
        refresher = new OffersRefresher(offers, new PurchaseRepository(app, api, "client-1", auth), state, null);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("account_id", "acc-1");
        purchase.addProperty("id", 1);
        purchase.addProperty("offer_id", "offer-sports");
        purchase.addProperty("type", "content");
        purchase.addProperty("status", "active");
        purchase.add("sku_ids", new JsonArray());
        backend.data.getAsJsonObject("purchases").getAsJsonArray("purchases").add(purchase);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void refreshLoadsTheOffersOfTheSubscriptions() {
        assertNull(refresher.refresh().get(10, TimeUnit.SECONDS));
        assertEquals(VendingState.RefreshState.REFRESHED, state.getRefreshState());
        assertEquals("Sports", offers.offers.get("offer-sports").name);
        assertEquals(1, offers.offers.size());
    }

    @Test
    public void aRefreshAfterAFailedOneSucceeds() {
        JsonObject tokens = backend.data.getAsJsonObject("tokens");
        JsonObject saved = tokens.deepCopy();
        tokens.entrySet().clear();
        assertNotNull(refresher.refresh().get(10, TimeUnit.SECONDS));
        assertEquals(VendingState.RefreshState.NEEDS_REFRESH, state.getRefreshState());

        backend.data.add("tokens", saved);
        assertNull(refresher.refresh().get(10, TimeUnit.SECONDS));
        assertEquals(VendingState.RefreshState.REFRESHED, state.getRefreshState());
        assertTrue(offers.offers.containsKey("offer-sports"));
    }
}
