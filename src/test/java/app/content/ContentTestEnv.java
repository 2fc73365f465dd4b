package app.content;

import android.app.Application;
import android.preference.PreferenceManager;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.util.ServerClock;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.core.FeatureConfig;
import backend.Backend;

/** Starts the backend stand-in, points the app at it and signs in; the clock reads NOW (epoch seconds). */
public final class ContentTestEnv {
    public static final long NOW = 1700001000L;
    public final Backend backend;

    public ContentTestEnv(boolean signIn) throws Exception {
        backend = new Backend().start();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear()
                .putString("pref_config_host", backend.baseUrl()).commit();
        AppManager.init(app);
        FeatureConfig.getInstance().features = new org.json.JSONObject();
        ServerClock.getInstance().offsetMillis = TimeUnit.SECONDS.toMillis(NOW) - System.currentTimeMillis();
        if (signIn) AppManager.services.getAccountService().signIn("viewer@example.com");
    }

    public void stop() {
        ServerClock.getInstance().offsetMillis = 0;
        AppManager.services.getAccountService().signOut();
        backend.stop();
    }
}
