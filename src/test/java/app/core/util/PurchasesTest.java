package app.core.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.vending.VendingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** L6: the purchase check behind stopping playback stays in force: unpaid unless a purchase was set. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesTest {

    @Test
    public void onlyContentWithAPurchaseIsHeld() {
        AppManager.init(RuntimeEnvironment.getApplication());
        ContentData paid = new ContentData();
        paid.id = "movie-paid";
        ContentData unpaid = new ContentData();
        unpaid.id = "movie-unpaid";
        VendingManager.getInstance().setPurchased("movie-paid");

        assertTrue(PurchasesKt.ensurePurchased(paid, RuntimeEnvironment.getApplication()));
        assertFalse(PurchasesKt.ensurePurchased(unpaid, RuntimeEnvironment.getApplication()));
    }
}
