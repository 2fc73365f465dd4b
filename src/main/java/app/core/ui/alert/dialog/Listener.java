package app.core.ui.alert.dialog;

import android.app.Dialog;

/**
 * Told which answer a dialog was closed with.
 */
public interface Listener {
    void onDialogAction(Dialog dialog);
}
