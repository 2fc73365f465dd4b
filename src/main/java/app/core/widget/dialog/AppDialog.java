/*
 * Builds and shows alert dialogs on the static activity. Callers fill a Builder's public fields,
 * then show() passes each value that is set to a platform AlertDialog.Builder. The activity must
 * be set before any show(), because the platform builder is created with it. Zero in any resource
 * field means unset.
 */
package app.core.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The app's message dialogs, shown over the activity that hosts the home screen.
 */
public final class AppDialog {
    /** The activity dialogs are shown in; set by the home screen. */
    public static Activity activity;

    private AppDialog() {
    }

    public static final class Builder {
        public int titleRes;
        public int messageRes;
        public CharSequence message;
        public int positiveButtonRes;
        public int negativeButtonRes;
        public DialogInterface.OnClickListener positiveListener;
        public DialogInterface.OnClickListener negativeListener;
        public DialogInterface.OnDismissListener dismissListener;
        /**
         * Dialogs can be cancelled with back unless this is turned off.
         */
        private boolean cancelable = true;

        /**
         * Returns this so calls can be chained.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog show() {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setCancelable(cancelable);
            if (titleRes != 0) {
                builder.setTitle(titleRes);
            }
            // A text message wins over messageRes; with both unset the dialog has no message.
            if (message != null) {
                builder.setMessage(message);
            } else if (messageRes != 0) {
                builder.setMessage(messageRes);
            }
            // A button appears only when its label resource is nonzero, and its listener may be
            // null.
            if (positiveButtonRes != 0) {
                builder.setPositiveButton(positiveButtonRes, positiveListener);
            }
            if (negativeButtonRes != 0) {
                builder.setNegativeButton(negativeButtonRes, negativeListener);
            }
            builder.setOnDismissListener(dismissListener);
            AlertDialog dialog = builder.create();
            // A dismiss listener that also follows the showing (StartOverDialog's) is told both.
            if (dismissListener instanceof DialogInterface.OnShowListener) {
                dialog.setOnShowListener((DialogInterface.OnShowListener) dismissListener);
            }
            dialog.show();
            return dialog;
        }
    }
}
