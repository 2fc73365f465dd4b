package app.tv.client.platform;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import io.objectbox.BoxStore;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
import app.controller.playback.MainNavigator;
import app.controller.playback.PlaybackHistory;
import app.core.player.control.PlaybackController;
import app.playback.PlaybackManager;
import app.tv.client.platform.ui.MainActivity;
import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend stand-in, points the app's host setting at it and starts the app as its users do:
 * the launcher activity.
 */
public class AppRule extends ExternalResource {
    public Backend backend;
    public ActivityController<MainActivity> controller;

    @Override
    public void before() throws IOException {
        backend = startBackend();
        PlaybackHistory.lastChannel = null;
        PlaybackManager.getInstance().controller = new PlaybackController();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The start is over once the sign-in screen shows (nobody is signed in yet).
        await(() -> navigator().uiFragment != null && MainNavigator.SIGN_IN.equals(navigator().uiFragment.screenName));
    }

    /** Starts the backend stand-in and points the app's host setting and services at it. */
    public static Backend startBackend() throws IOException {
        Backend backend = new Backend().start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_config_host", backend.baseUrl()).commit();
        BoxStore store = AppManager.services.boxStore;
        AppManager.init(RuntimeEnvironment.getApplication());
        AppManager.services.boxStore = store;
        return backend;
    }

    @Override
    public void after() {
        homeScreen().getViewModelStore().clear();
        // The user leaves the app: its screens go, so none of its timers acts on the next start.
        controller.close();
        backend.stop();
    }

    public HomeScreen homeScreen() {
        Fragment home = controller.get().getSupportFragmentManager().findFragmentById(R.id.home_frame);
        return (HomeScreen) home;
    }

    public UiFragmentNavigator navigator() {
        return (UiFragmentNavigator) homeScreen().fragmentListener;
    }

    /**
     * Signs the account in as a user does (typed on the sign-in screen, its button pressed) and goes
     * through the post-login steps (privacy accepted, consent declined, onboarding accepted, the first
     * profile chosen) until the home menu shows.
     */
    public void signIn(String account) throws IOException {
        idle();
        ((android.widget.EditText) navigator().uiFragment.getView().findViewById(R.id.sign_in_account)).setText(account);
        click(R.id.sign_in_button);
        await(() -> navigator().uiFragment instanceof app.controller.screens.privacy.PrivacyFragment);
        click(R.id.login_step_accept);
        click(R.id.login_step_decline);
        click(R.id.login_step_accept);
        await(() -> navigator().uiFragment instanceof app.controller.screens.profiles.ProfileSelectionFragment);
        click(((android.view.ViewGroup) navigator().uiFragment.getView().findViewById(R.id.login_step_buttons)).getChildAt(0));
        // Live TV starts and the menu hides; a key brings it back.
        await(() -> navigator().uiFragment instanceof app.controller.ui.MenuFragment && navigator().uiFragment.isHidden());
        press(KeyEvent.KEYCODE_DPAD_UP);
    }

    /** Presses a key on the remote, once what is queued has run: the activity hands it to the screen on top. */
    public void press(int keyCode) {
        idle();
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        idle();
    }

    /** Clicks a view of the screen on top as a user does: moves the focus to it and presses OK. */
    public void click(int viewId) {
        click(navigator().uiFragment.getView().findViewById(viewId));
    }

    public void click(android.view.View view) {
        if (!view.requestFocus()) {
            throw new AssertionError("The view can't take the focus");
        }
        press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** Runs what is queued on the main thread. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is queued on the main thread until the condition holds (at most ~5 s). */
    public void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
