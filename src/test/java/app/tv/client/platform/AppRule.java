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

import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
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
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
    }

    @Override
    protected void after() {
        backend.stop();
    }

    public HomeScreen homeScreen() {
        Fragment home = controller.get().getSupportFragmentManager().findFragmentById(R.id.home_frame);
        return (HomeScreen) home;
    }

    public UiFragmentNavigator navigator() {
        return (UiFragmentNavigator) homeScreen().fragmentListener;
    }

    /** Runs the main thread until the start's background work has delivered (quiet for 300 ms). */
    public void settle() throws InterruptedException {
        for (int quiet = 0, round = 0; quiet < 6 && round < 100; round++) {
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            idle();
            Thread.sleep(50);
        }
    }

    /** Runs what is queued on the main thread. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
