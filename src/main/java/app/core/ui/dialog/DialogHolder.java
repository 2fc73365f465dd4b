package app.core.ui.dialog;

import android.app.Dialog;

/** Keeps the one alert dialog on screen. */
public final class DialogHolder {

    public interface DialogButtonListener {
        void onDialogButtonClicked(int which);
    }

    public static Dialog current;

    private DialogHolder() {
    }

    /** Closes the dialog on screen, if any. */
    public static void resetDialog() {
        Dialog dialog = current;
        current = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
