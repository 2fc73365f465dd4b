package app.controller;

import android.app.AlertDialog;
import android.view.ViewGroup;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.vending.VendingManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import app.controller.playback.MainNavigator;
import app.controller.screens.consent.ConsentFragment;
import app.controller.screens.onboarding.OnboardingFragment;
import app.controller.screens.privacy.PrivacyFragment;
import app.controller.screens.profiles.ProfileSelectionFragment;
import app.controller.ui.MenuFragment;
import app.core.events.EventBroker;
import app.logging.AppLogger;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** L1-L4, L7: sign-in, the login steps run when the app comes back to the foreground, voice control, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    @Rule
    public AppRule app = new AppRule();

    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            app.idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void click(int buttonId) {
        app.navigator().uiFragment.getView().findViewById(buttonId).performClick();
        app.idle();
    }

    /** Signs in, then leaves and comes back to the app: the login steps run one after another. */
    private LoginFlowController signInAndGoThroughTheSteps() throws Exception {
        assertTrue(AppManager.services.getAccountService().signIn("viewer@example.com"));
        app.controller.pause().resume();
        app.idle();
        UiFragmentNavigator navigator = app.navigator();
        await(() -> navigator.uiFragment instanceof PrivacyFragment);
        click(R.id.login_step_accept);
        assertTrue(navigator.uiFragment instanceof ConsentFragment);
        click(R.id.login_step_decline);
        assertTrue(navigator.uiFragment instanceof OnboardingFragment);
        click(R.id.login_step_accept);
        assertTrue(navigator.uiFragment instanceof ProfileSelectionFragment);
        ((ViewGroup) navigator.uiFragment.getView().findViewById(R.id.login_step_buttons)).getChildAt(0).performClick();
        app.idle();
        return app.homeScreen().loginFlowController;
    }

    @Test
    public void stepsRunAfterSignInReloadTheProfileAndRunAgainSkippingWhatIsDone() throws Exception {
        LoginFlowController flow = signInAndGoThroughTheSteps();
        UiFragmentNavigator navigator = app.navigator();
        assertTrue(navigator.uiFragment instanceof MenuFragment);
        assertFalse(navigator.uiFragment.isHidden());
        assertFalse(flow.sequenceRunning);
        assertEquals("profile-1", AppManager.services.getProfileManager().activeProfile.id);
        assertTrue(VendingManager.getInstance().refresher.subscription != null);

        EventBroker broker = AppManager.services.eventBrokerProvider.get();
        broker.publish("006037", "alert", "{\"id\":\"a1\",\"message\":\"Flood warning\"}");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Flood warning", ((android.widget.TextView) alert.findViewById(android.R.id.message)).getText().toString());
        alert.dismiss();

        // Everything is answered now: only the reload runs, with a new alert client.
        Object alertClient = flow.profileState.alertClient;
        flow.runUiSequence(true);
        app.idle();
        assertFalse(flow.sequenceRunning);
        assertTrue(navigator.uiFragment instanceof MenuFragment);
        assertNotSame(alertClient, flow.profileState.alertClient);
        assertEquals("006037", flow.profileState.alertClient.fipsCode);
    }

    @Test
    public void voiceEventsOfTheAccountOpenTheirLinkUntilSignOut() throws Exception {
        LoginFlowController flow = signInAndGoThroughTheSteps();
        EventBroker broker = AppManager.services.eventBrokerProvider.get();
        String event = app.homeScreen().getString(R.string.alexa_event);
        broker.publish("acc-1", event, "{\"deeplinkv1\":\"app://open/search\"}");
        app.idle();
        assertEquals("/search", app.homeScreen().pendingFlowAction().path);

        AppManager.services.getAccountService().signOut();
        app.idle();
        assertEquals(MainNavigator.SIGN_IN, app.navigator().uiFragment.screenName);
        assertNull(flow.profileState.alertClient);
        assertNull(VendingManager.getInstance().refresher.subscription);
        assertEquals("signed_out", AppLogger.getInstance().mediaStats.VideoEndReasonDetail);
        assertTrue(broker.listeners.get("acc-1").isEmpty());
        assertTrue(broker.listeners.get("006037").isEmpty());
    }
}
