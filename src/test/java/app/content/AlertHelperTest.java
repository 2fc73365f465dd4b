/*
 * Checks that a DNS error passes through a handler callback and raises a dialog only when the
 * handler returns false, then that the disaster-recovery alert appears once the main looper has
 * run. Each test starts from a signed-in environment with no held dialog. The environment is
 * stopped afterwards so its clock offset and sign-in don't carry into other tests.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.btes.tv.platform.R;
import android.widget.TextView;


import app.core.ui.dialog.DialogHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The DNS and disaster alerts (the purchase alert: app.vending.VendingTest). */
@RunWith(RobolectricTestRunner.class)
public class AlertHelperTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(true);
        // The dialog holder is static and shared by every test in the process, so it is cleared
        // before each one.
        DialogHolder.current = null;
    }

    @After
    public void tearDown() {
        env.stop();
    }

    /**
     * Reads the standard message view of a shown dialog, which is where both alerts put their
     * text.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void dnsErrorAlertsOnlyWhenTheHandlerLeavesIt() {
        AlertHelper.showDnsError(R.string.no_data_error, new RuntimeException("dns"), error -> true);
        assertNull(ShadowAlertDialog.getLatestDialog());
        AlertHelper.showDnsError(R.string.no_data_error, new RuntimeException("dns"), error -> false);
        assertEquals("Nothing to show here.", message((AlertDialog) ShadowAlertDialog.getLatestDialog()));

        AlertHelper.showDisasterRecoveryAlert();
        ShadowLooper.idleMainLooper();
        assertTrue(message((AlertDialog) ShadowAlertDialog.getLatestDialog()).startsWith("The service runs with limited"));
    }
}
