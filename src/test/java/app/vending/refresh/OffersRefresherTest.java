package app.vending.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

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
import app.purchase.PurchaseRepositoryTest;
import app.purchase.db.PurchaseStore;
import app.tv.client.platform.AppRule;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class OffersRefresherTest {
    private Backend backend;
    private OffersDataSource offers;
    private VendingState state;
    private OffersRefresher refresher;

    @Before
    public void setUp() throws Exception {
        backend = AppRule.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        AuthController auth = AppManager.services.getAccountService();
        auth.signIn("viewer@example.com");
        CoreAPI api = AppManager.services.getRestConnector().create(CoreAPI.class);
        PurchaseStore.instance = null;
        offers = new OffersDataSource(api, "client-1", auth);
        state = new VendingState();
        refresher = new OffersRefresher(offers, new PurchaseRepository(app, api, "client-1", auth), state, null);
        PurchaseRepositoryTest.addPurchase(backend, 1, "offer-sports", "active");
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
