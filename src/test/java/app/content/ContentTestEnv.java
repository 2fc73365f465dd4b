/*
 * The constructor starts the backend, empties the feature flags, shifts the server clock and may
 * sign in. stop resets the offset, signs out and stops the backend.
 */
package app.content;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.util.ServerClock;

import java.util.concurrent.TimeUnit;

import app.core.FeatureConfig;
import app.tv.client.platform.AppRule;
import backend.Backend;

/** Starts the backend stand-in, points the app at it and signs in; the clock reads NOW (epoch seconds). */
public final class ContentTestEnv {
    public static final long NOW = 1700001000L;
    public final Backend backend;

    public ContentTestEnv(boolean signIn) throws Exception {
        backend = AppRule.startBackend();
        FeatureConfig.getInstance().features = new org.json.JSONObject();
        // The offset is NOW in milliseconds minus the real time; if the device reads 1700000000000
        // ms, it is 1000000 ms.
        ServerClock.getInstance().offsetMillis = TimeUnit.SECONDS.toMillis(NOW) - System.currentTimeMillis();
        if (signIn) AppManager.services.getAccountService().signIn("viewer@example.com");
    }

    public void stop() {
        ServerClock.getInstance().offsetMillis = 0;
        AppManager.services.getAccountService().signOut();
        backend.stop();
    }
}
