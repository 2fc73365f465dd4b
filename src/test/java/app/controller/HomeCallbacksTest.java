/*
 * Drives the started home screen through AppRule and checks two groups of its callbacks.
 * publishQuota pushes a quota change into the recording manager's publisher, lets the main looper
 * run and returns the alert that followed it, or null. The first test uses it to show that a
 * downgrade raises an alert only when no quota is left or while the recordings screen is on show,
 * and that dismissing the alert returns to the menu. The second test signs in and checks that the
 * quick channel change info appears once and that declining it shows the menu. It then checks that
 * only a partially blacked-out program raises a toast, waiting on the playback controller's
 * request list for each start.
 */
package app.controller;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.recording.QuotaType;
import com.symerex.client.connect.core.recording.RecordingManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.client.connect.core.recording.QuotaUpdate;
import app.core.ContentDataFactory;
import app.core.player.control.PlaybackController;
import app.core.resume.playback.PlaybackRequest;
import app.playback.PlaybackManager;
import app.controller.screens.recordings.RecordingsScreen;
import app.controller.ui.MenuFragment;
import app.core.store.SessionStore;
import app.tv.client.platform.AppRule;
import e.a.a.a.a.playback.PlayerLauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quota-downgrade alert and the callbacks of the started home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeCallbacksTest {
    @Rule
    public AppRule app = new AppRule();

    private AlertDialog publishQuota(QuotaType now, QuotaType before) {
        // Reset first, so that a dialog left from an earlier publish is not returned as this
        // publish's result.
        ShadowAlertDialog.reset();
        RecordingManager.INSTANCE.getQuotaChangePublisher().onNext(new QuotaUpdate(now, before));
        // The alert is shown on the main looper after onNext, so the looper must run before the
        // dialog is read.
        app.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        // Reads the framework message view of the shown dialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void quotaDowngradeAlertsOnTheRecordingsScreenOrWhenNoQuotaIsLeft() {
        UiFragmentNavigator navigator = app.navigator();
        // At the first fragment, an upgrade, and also FIXED after UNLIMITED, raise no alert.
        navigator.popToFirstFragment(true);
        assertNull(publishQuota(QuotaType.UNLIMITED, QuotaType.FIXED));
        assertNull(publishQuota(QuotaType.FIXED, QuotaType.UNLIMITED));

        // Dropping to ZERO raises an alert even outside the recordings screen, with the
        // no-subscription text.
        AlertDialog alert = publishQuota(QuotaType.ZERO, QuotaType.FIXED);
        assertEquals(app.homeScreen().getString(R.string.no_ndvr_subscription_downgrade_detected), message(alert));
        alert.dismiss();
        app.idle();
        assertTrue(navigator.uiFragment instanceof MenuFragment);

        RecordingsScreen recordings = new RecordingsScreen();
        navigator.pushUiFragment(recordings);
        app.idle();
        // The same FIXED-after-UNLIMITED change that gave no alert at the menu does raise one now
        // that the recordings screen is current.
        alert = publishQuota(QuotaType.FIXED, QuotaType.UNLIMITED);
        assertEquals(app.homeScreen().getString(R.string.new_ndvr_subscription_downgrade_detected), message(alert));
        alert.dismiss();
        app.idle();
        // Dismissing the alert leaves the recordings screen and goes back to the menu.
        assertTrue(navigator.uiFragment instanceof MenuFragment);
    }

    @Test
    public void aChannelStartShowsTheQuickChannelInfoOnceDecliningItShowsHomeAndABlackedOutProgramToasts() throws Exception {
        // Clears the stored flag so that the info dialog is due in this run.
        SessionStore.getInstance().values.remove("quickChannelChangeInfoShown");
        app.signIn("viewer@example.com");
        HomeScreen home = app.homeScreen();
        UiFragmentNavigator navigator = app.navigator();
        PlaybackController player = PlaybackManager.getInstance().controller;
        PlayerLauncher launcher = new PlayerLauncher(navigator, home);
        // Signing in started the last channel.
        int started = player.requested.size() - 1;

        ShadowAlertDialog.reset();
        // Advances the main looper by INFO_DELAY seconds, the wait after a channel start before
        // the info dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(HomeScreen.QuickChannelCallback.INFO_DELAY));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.quick_channel_change_info), message(info));
        // The negative button declines the info.
        info.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        app.idle();
        assertFalse(info.isShowing());
        assertTrue(navigator.uiFragment instanceof MenuFragment);
        assertFalse(navigator.uiFragment.isHidden());

        // Shown once: the next channel start shows no info.
        ShadowAlertDialog.reset();
        // started is the index of the sign-in start, so the list holds started + 1 requests; this
        // channel start makes it started + 2.
        launcher.playChannel(ContentDataFactory.fromChannel(AppManager.services.getEpgManager().getChannel("ch2", EpgDmaManager.EpgDmaMode.Default)));
        app.await(() -> player.requested.size() == started + 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(HomeScreen.QuickChannelCallback.INFO_DELAY));
        // The flag is now set, so waiting the same delay shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The server marks Harbour Film partially blacked out; Morning News is not.
        ShadowToast.reset();
        // Both programs are looked up at the same guide time; only the ch2 one raises the partial
        // blackout toast, formatted with 7.
        launcher.play(new PlaybackRequest(ContentDataFactory.fromProgram(AppManager.services.getEpgManager().getProgramAt("ch1", 1800000000L).toBlocking().value())));
        app.await(() -> player.requested.size() == started + 3);
        assertNull(ShadowToast.getTextOfLatestToast());
        launcher.play(new PlaybackRequest(ContentDataFactory.fromProgram(AppManager.services.getEpgManager().getProgramAt("ch2", 1800000000L).toBlocking().value())));
        app.await(() -> player.requested.size() == started + 4);
        assertEquals(home.getString(R.string.partial_blackout_media_control, 7), ShadowToast.getTextOfLatestToast());
    }
}
