package app.core.store;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.symerex.client.connect.core.AppManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The session's stored values: {@link #values} live for the process, {@link #preferences} (the
 * app's default shared preferences) persist.
 */
public class SessionStore {

    private static SessionStore instance;

    public final Map<String, Object> values = new ConcurrentHashMap<>();
    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    public SessionStore(SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences.edit();
    }

    public static synchronized SessionStore getInstance() {
        if (instance == null || instance.preferences != PreferenceManager.getDefaultSharedPreferences(AppManager.getContext())) {
            instance = new SessionStore(PreferenceManager.getDefaultSharedPreferences(AppManager.getContext()));
        }
        return instance;
    }

    /** Whether the user is inside the home DMA (designated market area); in home unless told otherwise. */
    public boolean getDmaState() {
        return preferences.getBoolean("IS_IN_HOME_DMA", true);
    }

    public void setDmaState(boolean inHome) {
        editor.putBoolean("IS_IN_HOME_DMA", inHome).apply();
    }

    public void setDmaRefId(String refId) {
        editor.putString("DMA_REF_ID", refId).apply();
    }

    public boolean isHintDismissed() {
        return preferences.getBoolean("start_over_hint_dismissed", false);
    }

    public boolean isLiteUXMode() {
        return preferences.getBoolean("lite_ux_mode", false);
    }

    /** A feature or capability flag, stored under its name. */
    public boolean getFlag(String name, boolean defaultValue) {
        return preferences.getBoolean(name, defaultValue);
    }
}
