package app.tv.client.platform.core.media.confirm;

import android.app.Activity;

import rx.Single;

/**
 * Asks the user to confirm a message; emits true for yes and false for no.
 */
public interface ConfirmationProvider {
    Single<Boolean> showDialog(String message, Activity activity);
}
