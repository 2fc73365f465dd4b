package app.tv.client.platform;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
import app.controller.playback.PlaybackHistory;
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
    protected void before() throws Throwable {
        backend = new Backend().start();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_config_host", backend.baseUrl()).commit();
        AppManager.init(RuntimeEnvironment.getApplication());
        // A first start: no channel watched before (an earlier test's app may have set one).
        PlaybackHistory.lastChannel = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
    }

    @Override
    protected void after() {
        // The home screen's view models let go of the app-wide publishers they watch.
        homeScreen().getViewModelStore().clear();
        backend.stop();
    }

    public HomeScreen homeScreen() {
        Fragment home = controller.get().getSupportFragmentManager().findFragmentById(R.id.home_frame);
        return (HomeScreen) home;
    }

    public UiFragmentNavigator navigator() {
        return (UiFragmentNavigator) homeScreen().fragmentListener;
    }

    /** Runs what is queued on the main thread. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is queued on the main thread until the condition holds (background work ends there), at most 15 s. */
    public void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(50);
        }
    }
}
