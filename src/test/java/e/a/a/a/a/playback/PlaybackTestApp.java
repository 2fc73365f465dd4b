package e.a.a.a.a.playback;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.symerex.client.util.ServerClock;

import java.io.IOException;

import org.robolectric.android.controller.ActivityController;

import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
import app.core.resume.playback.StartOverDialog;
import app.playback.PlaybackManager;
import app.core.player.control.PlaybackController;
import app.tv.client.platform.ui.MainActivity;
import app.tv.client.platform.AppRule;
import backend.Backend;
import rx.functions.Func0;

/**
 * The started app against the backend stand-in at a fixed guide time (1800001800 s: p-morning on ch1), signed in
 * as a user does: on the sign-in screen, then through the login steps.
 */
public final class PlaybackTestApp {
    public static final long NOW = 1800001800L;

    public final AppRule rule = new AppRule();
    public Backend backend;
    public ActivityController<MainActivity> activity;
    public HomeScreen home;
    public PlaybackController player;

    public PlaybackTestApp() {
        ServerClock.getInstance().offsetMillis = NOW * 1000L - System.currentTimeMillis();
        StartOverDialog.showing = false;
    }

    /** Starts the launcher activity and signs in: live TV starts. */
    public PlaybackTestApp start() throws IOException {
        rule.before();
        rule.signIn("viewer@example.com");
        backend = rule.backend;
        activity = rule.controller;
        home = rule.homeScreen();
        player = PlaybackManager.getInstance().controller;
        return this;
    }

    public UiFragmentNavigator navigator() {
        return (UiFragmentNavigator) home.fragmentListener;
    }

    /** Runs the main looper until the condition holds (io work finishes on other threads). */
    public static void await(Func0<Boolean> condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the start's remaining background work (login flow, guide look-ups) finish. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The user leaves the app: its screens go, so none of its timers acts on the next start. */
    public void stop() {
        rule.after();
        ServerClock.getInstance().offsetMillis = 0;
    }
}
