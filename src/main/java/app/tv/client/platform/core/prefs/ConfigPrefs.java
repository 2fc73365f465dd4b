package app.tv.client.platform.core.prefs;

import android.preference.PreferenceManager;

import com.symerex.client.connect.core.AppManager;

/**
 * Reads the developer settings, each stored under the key its string resource names.
 */
public final class ConfigPrefs {
    private ConfigPrefs() {
    }

    /** The stored value, or null when the setting was never made. */
    public static Object read(int keyRes) {
        return PreferenceManager.getDefaultSharedPreferences(AppManager.context).getAll()
                .get(AppManager.context.getString(keyRes));
    }
}
