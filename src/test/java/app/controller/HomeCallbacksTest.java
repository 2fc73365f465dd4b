package app.controller;

import android.app.AlertDialog;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.recording.QuotaType;
import com.symerex.client.connect.core.recording.RecordingManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.client.connect.core.recording.QuotaUpdate;
import app.controller.playback.MainNavigator;
import app.controller.screens.recordings.RecordingsScreen;
import app.controller.ui.MenuFragment;
import app.core.store.SessionStore;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** L5 and L9: the quota-downgrade alert and the small callbacks of the started home screen. */
@RunWith(RobolectricTestRunner.class)
public class HomeCallbacksTest {
    @Rule
    public AppRule app = new AppRule();

    private AlertDialog publishQuota(QuotaType now, QuotaType before) {
        ShadowAlertDialog.reset();
        RecordingManager.INSTANCE.getQuotaChangePublisher().onNext(new QuotaUpdate(now, before));
        app.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void quotaDowngradeAlertsOnTheRecordingsScreenOrWhenNoQuotaIsLeft() {
        UiFragmentNavigator navigator = app.navigator();
        navigator.popToFirstFragment(true);
        assertNull(publishQuota(QuotaType.UNLIMITED, QuotaType.FIXED));
        assertNull(publishQuota(QuotaType.FIXED, QuotaType.UNLIMITED));

        AlertDialog alert = publishQuota(QuotaType.ZERO, QuotaType.FIXED);
        assertEquals(app.homeScreen().getString(R.string.no_ndvr_subscription_downgrade_detected), message(alert));
        alert.dismiss();
        app.idle();
        assertTrue(navigator.uiFragment instanceof MenuFragment);

        RecordingsScreen recordings = new RecordingsScreen();
        navigator.pushUiFragment(recordings);
        app.idle();
        alert = publishQuota(QuotaType.FIXED, QuotaType.UNLIMITED);
        assertEquals(app.homeScreen().getString(R.string.new_ndvr_subscription_downgrade_detected), message(alert));
        alert.dismiss();
        app.idle();
        assertTrue(navigator.uiFragment instanceof MenuFragment);
    }

    @Test
    public void homeCallbacks() {
        HomeScreen home = app.homeScreen();
        UiFragmentNavigator navigator = app.navigator();

        // Not signed in: the startup sequence shows the sign-in screen.
        navigator.popToFirstFragment(true);
        new SequenceStartAction(home).call();
        app.idle();
        assertEquals(MainNavigator.SIGN_IN, navigator.uiFragment.screenName);

        // Only the negative button declines: the home screen shows again.
        NegativeButtonListener declined = new NegativeButtonListener(home);
        declined.onDialogButtonClicked(-1);
        assertEquals(MainNavigator.SIGN_IN, navigator.uiFragment.screenName);
        declined.onDialogButtonClicked(-2);
        app.idle();
        assertTrue(navigator.uiFragment instanceof MenuFragment);

        QuickChannelChangeFilter filter = new QuickChannelChangeFilter(home.quickChannelManager);
        assertTrue((Boolean) filter.call(0L));
        SessionStore.getInstance().values.put("quickChannelChangeInfoShown", true);
        assertFalse((Boolean) filter.call(1L));
        SessionStore.getInstance().values.remove("quickChannelChangeInfoShown");

        new PartialBlackoutToastAction(home.requireContext()).call(0L);
        assertEquals(home.getString(R.string.partial_blackout_media_control, 7), ShadowToast.getTextOfLatestToast());
    }
}
