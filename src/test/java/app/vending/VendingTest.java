package app.vending;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.vending.VendingManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.controller.content.ContentDetailsFragment;
import app.controller.ui.MenuFragment;
import app.core.player.control.PlaybackController;
import app.playback.PlaybackManager;
import app.purchase.db.PurchaseStore;
import app.tv.client.platform.AppRule;
import backend.Backend;

/** The purchases and offers that the refresh started at sign-in fetches, and what they let play. */
@RunWith(RobolectricTestRunner.class)
public class VendingTest {
    @Rule
    public AppRule app = new AppRule();

    /** The test's own purchase: the backend stand-in holds it for the signed-in account. */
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

    /** The test's own purchase of an item, fetched as the app's refresh fetches it (the account signed in). */
    public static void buy(Backend backend, String id) {
        // The item id's hash code serves as the purchase id, so buying the same id twice adds two
        // entries with equal ids.
        addPurchase(backend, id.hashCode(), id, "ACTIVE");
        // Fetches at once instead of waiting for a refresher tick; the last test shows false comes
        // back when the purchase list can't be read.
        assertTrue(VendingManager.getInstance().refreshPurchases());
    }

    @After
    public void stopRefreshing() {
        // The refresher keeps ticking after sign-in; stopping it keeps its timer out of the next
        // test.
        VendingManager.getInstance().refresher.stop();
    }

    private void signInRefreshingEverySecond() throws Exception {
        app.backend.data.getAsJsonObject("client_config").getAsJsonObject("purchase_refresh_policy").addProperty("duration", 1);
        // Dropping the store instance and the cached offers keeps an earlier test's purchases out
        // of this sign-in.
        PurchaseStore.instance = null;
        VendingManager.getInstance().offers.clear();
        app.signIn("viewer@example.com");
    }

    private static int packagesRow(MenuFragment menu) {
        for (int i = 0; i < menu.rows.getChildCount(); i++) {
            // Only a row with no tag and the text My Packages counts as the header; the title rows
            // read below carry their ContentData as tag.
            if (menu.rows.getChildAt(i).getTag() == null && "My Packages".contentEquals(((TextView) menu.rows.getChildAt(i)).getText())) return i;
        }
        // With no header found the child count is returned, so a loop that starts after it lists
        // nothing.
        return menu.rows.getChildCount();
    }

    @Test
    public void theRefreshFetchesThePurchasesAndTheOffersOfMyPackages() throws Exception {
        addPurchase(app.backend, 1, "offer-sports", "ACTIVE", "sku-sports-monthly");
        addPurchase(app.backend, 2, "offer-kids", "EXPIRED", "sku-kids-monthly");
        addPurchase(app.backend, 3, "offer-movies", "CANCELED", "sku-movies-monthly");
        app.backend.data.getAsJsonObject("aggregator").getAsJsonArray("tiles").add(JsonParser.parseString(
                "{\"id\": \"packages\", \"tile_name\": \"My Packages\", \"tile_query\": \"app:my_packages\", \"extended_metadata_attributes\": []}"));
        signInRefreshingEverySecond();
        VendingManager vending = VendingManager.getInstance();
        // Three offers, one per seeded purchase, whatever its status.
        app.await(() -> vending.offers.size() == 3);

        // The expectations pin the status rules: the expired purchase still counts by its offer id
        // but not by its sku, and the canceled one counts by its sku.
        assertTrue(vending.isPurchased("offer-kids"));
        assertFalse(vending.isPurchased("offer-news"));
        assertTrue(vending.isPurchased("sku-movies-monthly"));
        assertFalse(vending.isPurchased("sku-kids-monthly"));
        Cursor cursor = PurchaseStore.instance.database.rawQuery("SELECT offer_id FROM purchase_content", null);
        // All three purchases are stored, the expired and canceled ones included.
        assertEquals(3, cursor.getCount());
        cursor.close();

        // Back home from a title, the menu loads its rows again: My Packages lists the offers.
        MenuFragment menu = (MenuFragment) app.navigator().uiFragment;
        // The null check covers the time before the menu starts loading its rows; an ended
        // subscription marks the load as done.
        app.await(() -> menu.subscription != null && menu.subscription.isUnsubscribed());
        // Row 3 is clicked as a title; BACK then returns to the menu, which loads its rows again.
        app.click(menu.rows.getChildAt(3));
        app.press(KeyEvent.KEYCODE_BACK);
        app.await(() -> menu.subscription != null && menu.subscription.isUnsubscribed());
        List<String> titles = new ArrayList<>();
        for (int i = packagesRow(menu) + 1; i < menu.rows.getChildCount(); i++) {
            ContentData item = (ContentData) menu.rows.getChildAt(i).getTag();
            titles.add(item.title + " " + item.sku);
        }
        // The expected order is by title, not the order in which the purchases were added (sports,
        // kids, movies).
        assertEquals(List.of("Kids sku-kids-monthly", "Movie Pack sku-movies-monthly", "Sports sku-sports-monthly"), titles);

        // Signed out: the account's purchases and offers no longer count.
        AppManager.services.getAccountService().signOut();
        app.idle();
        assertFalse(vending.isPurchased("offer-movies"));
        assertTrue(vending.offers.isEmpty());
    }

    @Test
    public void liveTvOfTheLineUpPlaysOnThroughTheRefreshWithoutAnyPurchase() throws Exception {
        signInRefreshingEverySecond();
        PlaybackController player = PlaybackManager.getInstance().controller;
        Uri ch1 = Uri.parse("content://media/channel/ch1");
        // The first channel starts playing after sign-in without any seeded purchase.
        app.await(() -> ch1.equals(player.currentUri));
        // Several refresh ticks pass; a stop would end the wait early.
        app.await(() -> !player.isPlaying());
        // If playback never stopped, the wait above ran its full ~5 s and returned without
        // failing, so these checks decide the result.
        assertEquals(ch1, player.currentUri);
        assertTrue(player.isPlaying());
    }

    @Test
    public void losingThePurchaseWhilePlayingStopsPlaybackWithThePurchaseAlert() throws Exception {
        addPurchase(app.backend, 1, "v-space", "ACTIVE");
        signInRefreshingEverySecond();
        // The purchase has no skus, so only its offer id can match; that id is the content id
        // checked once playback starts.
        app.await(() -> VendingManager.getInstance().isPurchased("v-space"));
        MenuFragment menu = (MenuFragment) app.navigator().uiFragment;
        app.await(() -> menu.subscription != null && menu.subscription.isUnsubscribed());
        app.click(menu.rows.getChildAt(3));
        ContentDetailsFragment details = (ContentDetailsFragment) app.navigator().uiFragment;
        app.await(() -> details.content != null);
        app.click(R.id.details_play_button);
        app.await(() -> "v-space".equals(PlaybackManager.getInstance().getCurrent().contentData.id));
        assertEquals("v-space", PlaybackManager.getInstance().getCurrent().contentData.id);
        // Kept so that a later alert can be told apart from any dialog already shown.
        Object shown = ShadowAlertDialog.getLatestDialog();
        // Runs the main thread for the full ~5 s, so several refresh ticks pass while the purchase
        // is still held; playback must survive them.
        app.await(() -> false);
        assertTrue(PlaybackManager.getInstance().controller.isPlaying());

        // A refresh fails (the purchases can't be read); the next one goes through.
        JsonObject purchases = app.backend.data.remove("purchases").getAsJsonObject();
        // Called directly so that the failure happens before the next tick and its result can be
        // checked.
        assertFalse(VendingManager.getInstance().refreshPurchases());
        // add replaces the old purchases array, so the object goes back with the account owning
        // nothing.
        purchases.add("purchases", new JsonArray());
        app.backend.data.add("purchases", purchases);
        assertTrue(VendingManager.getInstance().refreshPurchases());
        // Losing the purchase is expected to raise a new alert and stop the player.
        app.await(() -> ShadowAlertDialog.getLatestDialog() != shown);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The alert's message holds the text and its code on a second line.
        assertEquals("Buy this title to watch it.\nMED-0013", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        assertEquals(PlaybackStateCompat.STATE_STOPPED, PlaybackManager.getInstance().controller.state);
    }
}
