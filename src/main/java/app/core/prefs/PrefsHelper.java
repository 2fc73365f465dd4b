package app.core.prefs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.symerex.client.connect.core.AppManager;

/**
 * The app's preferences, loaded on first use.
 */
public class PrefsHelper {
    public static final PrefsHelper instance = new PrefsHelper();

    public SharedPreferences preferences;

    public synchronized void ensureLoaded() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(AppManager.getContext());
        }
    }

    /** Fails for a preference that must be set and is not. */
    public static void throwMissing(int resId) {
        throw new IllegalStateException("Missing preference "
                + AppManager.getContext().getResources().getResourceEntryName(resId));
    }
}
