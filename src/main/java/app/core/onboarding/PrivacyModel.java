package app.core.onboarding;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerex.client.connect.core.AppManager;

/**
 * The privacy notice: required until the user has accepted it once.
 */
public class PrivacyModel {
    public static final String ACCEPTED = "privacy_accepted";
    public static Listener listener;

    public interface Listener {
        void onAccepted();
    }

    /** The device-wide store of the answers given in the login steps. */
    public static SharedPreferences store() {
        return AppManager.getContext().getSharedPreferences("login_steps", Context.MODE_PRIVATE);
    }

    public boolean isRequired() {
        return !store().getBoolean(ACCEPTED, false);
    }

    public void accept() {
        store().edit().putBoolean(ACCEPTED, true).apply();
        if (listener != null) {
            listener.onAccepted();
        }
    }
}
