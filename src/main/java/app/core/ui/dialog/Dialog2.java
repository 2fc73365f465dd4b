package app.core.ui.dialog;

import android.app.Dialog;

/** Keeps the one alert dialog on screen. */
public final class Dialog2 {

    public interface DialogButtonListener {
        void onDialogButtonClicked(int which);
    }

    public static Dialog current;

    private Dialog2() {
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
