/*
 * Drives the sign-in screen and the login flow through AppRule. pressSignIn types an account into
 * the current fragment's field and clicks the sign-in button. The first test shows that an empty
 * or unknown account keeps the screen on show with a message, even past the inactivity hide. The
 * second signs in, checks the menu, the active profile and the vending subscription, shows an
 * alert event, then runs the UI sequence again and expects only a reload with a new alert client.
 * The third checks that voice events with a link set a pending flow action, that sign-out tears
 * down listeners, the alert client and the subscription, and that the next sign-in restores voice
 * control.
 */
package app.controller;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.vending.VendingManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.controller.playback.MainNavigator;
import app.controller.screens.profiles.ProfileSelectionFragment;
import app.controller.ui.BaseUiFragment;
import app.controller.ui.MenuFragment;
import app.core.events.EventBroker;
import app.logging.AppLogger;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The sign-in screen, the login steps that follow it, voice control, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Rule
    public AppRule app = new AppRule();

    /** Types the account on the sign-in screen and presses its button. */
    private void pressSignIn(String account) {
        // Runs pending main-looper work before the current fragment's view is read.
        app.idle();
        ((EditText) app.navigator().uiFragment.getView().findViewById(R.id.sign_in_account)).setText(account);
        app.click(R.id.sign_in_button);
    }

    @Test
    public void signInScreenStaysUntilAnAccountTheServerHoldsSignsIn() throws Exception {
        UiFragmentNavigator navigator = app.navigator();
        BaseUiFragment signIn = navigator.uiFragment;
        TextView message = signIn.getView().findViewById(R.id.sign_in_message);
        // An empty account gets its message at once, with no wait.
        pressSignIn("");
        assertEquals(signIn.getString(R.string.sign_in_empty), message.getText().toString());
        // The failure message for an unknown account only comes after the server answers, hence
        // the await below.
        pressSignIn("nobody@example.com");
        String failed = signIn.getString(R.string.sign_in_failed);
        app.await(() -> failed.contentEquals(message.getText()));
        assertEquals(failed, message.getText().toString());

        // Longer than the inactivity hide without input: the sign-in screen stays on show.
        long end = System.currentTimeMillis() + 6500;
        // Waits about 6.5 seconds of wall time, running the looper every 20 ms, so that any timed
        // hide gets its chance to run.
        while (System.currentTimeMillis() < end) {
            app.idle();
            Thread.sleep(20);
        }
        // Still the same fragment, still shown, one back-stack entry, and still logged out.
        assertSame(signIn, navigator.uiFragment);
        assertFalse(signIn.isHidden());
        assertEquals(1, navigator.fragmentManager.getBackStackEntryCount());
        assertEquals(LoginStatus.LoggedOut, AppManager.services.getLoginManager().getLoginStatus());
    }

    @Test
    public void stepsRunAfterSignInReloadTheProfileAndRunAgainSkippingWhatIsDone() throws Exception {
        app.signIn("viewer@example.com");
        LoginFlowController flow = app.homeScreen().loginFlowController;
        UiFragmentNavigator navigator = app.navigator();
        assertTrue(navigator.uiFragment instanceof MenuFragment);
        assertFalse(navigator.uiFragment.isHidden());
        assertFalse(flow.sequenceRunning);
        assertEquals("profile-1", AppManager.services.getProfileManager().activeProfile.id);
        // A non-null subscription shows that the vending refresher was started by sign-in.
        assertTrue(VendingManager.getInstance().refresher.subscription != null);

        EventBroker broker = AppManager.services.eventBrokerProvider.get();
        // Publishes on "006037", the code the alert client is later checked to hold; the dialog is
        // read right after, with no idle.
        broker.publish("006037", "alert", "{\"id\":\"a1\",\"message\":\"Flood warning\"}");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Flood warning", ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();

        // Everything is answered now: only the reload runs, with a new alert client.
        Object alertClient = flow.profileState.alertClient;
        // Runs the sequence again; assertNotSame below proves that a new alert client was made,
        // and with the same code.
        flow.runUiSequence(true);
        app.idle();
        assertFalse(flow.sequenceRunning);
        assertTrue(navigator.uiFragment instanceof MenuFragment);
        assertNotSame(alertClient, flow.profileState.alertClient);
        assertEquals("006037", flow.profileState.alertClient.fipsCode);
    }

    @Test
    public void voiceEventsOfTheAccountOpenTheirLinkUntilSignOutAndAgainAfterTheNextSignIn() throws Exception {
        app.signIn("viewer@example.com");
        LoginFlowController flow = app.homeScreen().loginFlowController;
        EventBroker broker = AppManager.services.eventBrokerProvider.get();
        String event = app.homeScreen().getString(R.string.alexa_event);
        // An event with no link is only logged.
        broker.publish("acc-1", event, "{}");
        // Only the event with a link sets the pending action. Its path "/search" is the link's
        // path, with "open" as the host.
        broker.publish("acc-1", event, "{\"deeplinkv1\":\"app://open/search\"}");
        app.idle();
        assertEquals("/search", app.homeScreen().pendingFlowAction().path);

        // After sign-out the navigator shows the sign-in screen and both listener lists are empty.
        // get() is followed by isEmpty(), so the keys stay in the map.
        AppManager.services.getAccountService().signOut();
        app.idle();
        assertEquals(MainNavigator.SIGN_IN, app.navigator().uiFragment.screenName);
        assertNull(flow.profileState.alertClient);
        assertNull(VendingManager.getInstance().refresher.subscription);
        assertEquals("signed_out", AppLogger.getInstance().mediaStats.VideoEndReasonDetail);
        assertTrue(broker.listeners.get("acc-1").isEmpty());
        assertTrue(broker.listeners.get("006037").isEmpty());

        // Signed in again: the steps answered before are skipped, voice control follows the account again.
        app.homeScreen().pendingFlowAction = null;
        pressSignIn("viewer@example.com");
        // After the server accepts the account, the profile selection step shows; clicking its
        // first button goes on to the menu.
        app.await(() -> app.navigator().uiFragment instanceof ProfileSelectionFragment);
        app.click(((ViewGroup) app.navigator().uiFragment.getView().findViewById(R.id.login_step_buttons)).getChildAt(0));
        app.await(() -> app.navigator().uiFragment instanceof MenuFragment);
        // Voice control is bound to the account id again.
        assertEquals("acc-1", app.homeScreen().voiceCommandManager.getAccountId());
        broker.publish("acc-1", event, "{\"deeplinkv1\":\"app://open/search\"}");
        app.idle();
        assertEquals("/search", app.homeScreen().pendingFlowAction().path);
    }
}
