package app.core.resume.playback;

import android.content.DialogInterface;

import rx.functions.Action0;

/**
 * State of the one "start over expired" dialog: whether it is showing and the action to run once
 * the user has read it (the latest request wins).
 */
public final class StartOverDialog {
    public static Action0 pendingAction;
    public static boolean showing;

    private StartOverDialog() {
    }

    /**
     * OK runs the pending action once and clears it.
     */
    public static final class OkListener implements DialogInterface.OnClickListener {
        public static final OkListener INSTANCE = new OkListener();

        @Override
        public void onClick(DialogInterface dialog, int which) {
            Action0 action = pendingAction;
            pendingAction = null;
            if (action != null) {
                action.call();
            }
        }
    }

    /** Keeps showing up to date while the dialog is on screen. */
    public static final class DismissListener implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
        public static final DismissListener INSTANCE = new DismissListener();

        @Override
        public void onShow(DialogInterface dialog) {
            showing = true;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            showing = false;
        }
    }
}
