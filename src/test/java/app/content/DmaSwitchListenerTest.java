/*
 * Changes the first account's device region in the backend data, then pauses and resumes the app
 * with a ch2 program as the home screen's content. It waits for the location alert and accepts it.
 * The test does this twice, away from and then back in region-1, and reads the session store after
 * each answer.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.util.ServerClock;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.core.ContentDataFactory;
import app.core.store.SessionStore;
import app.tv.client.platform.AppRule;

/** Resuming live TV after the device changed market shows the market-switch alert; its answer stores the new state. */
@RunWith(RobolectricTestRunner.class)
public class DmaSwitchListenerTest {
    @Rule
    public AppRule app = new AppRule();

    @After
    public void tearDown() {
        // The test moves the server clock, so it is put back here for later tests.
        ServerClock.getInstance().offsetMillis = 0;
    }

    /** The device moves to the region; the app comes back after a program that can't resume, so ch2 plays live. */
    private AlertDialog resumeIn(String region) {
        app.backend.data.getAsJsonObject("accounts").getAsJsonArray("accounts").get(0).getAsJsonObject().addProperty("device_region", region);
        app.controller.pause();
        // The program is looked up on ch2 at 1800007200 s, 5400 s after the clock the test sets.
        app.homeScreen().userExperience.content = ContentDataFactory.fromProgram(
                AppManager.services.getEpgManager().getProgramAt("ch2", 1800007200L).toBlocking().value());
        app.controller.resume();
        // Waits for the location title specifically, not just for any alert to exist.
        app.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Your location changed".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        return alert;
    }

    @Test
    public void leavingAndComingBackToTheHomeMarketStoresTheStateAndTheChannelPlaying() throws Exception {
        // p-harbour is on air on ch2, p-late comes after it.
        ServerClock.getInstance().offsetMillis = 1800001800_000L - System.currentTimeMillis();
        app.signIn("viewer@example.com");
        SessionStore store = SessionStore.getInstance();

        resumeIn("region-2").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        assertFalse(store.getDmaState());

        // Clears recorded dialogs so the second wait can't be met by the alert already answered.
        ShadowAlertDialog.reset();
        resumeIn("region-1").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.idle();
        // Back in region-1 the state turns true, and both the shown flag and ch2 as reference are
        // saved.
        assertTrue(store.getDmaState());
        assertTrue(store.preferences.getBoolean("IS_IN_HOME_DMA_ALERT_SHOWN", false));
        assertEquals("ch2", store.preferences.getString("DMA_REF_ID", null));
    }
}
