package e.a.a.a.a.recording;

import android.content.DialogInterface;

import app.controller.UiFragmentNavigator;

/**
 * Leaves the details screen once the "recording not found" alert is closed.
 */
public class NotFoundDismissListener implements DialogInterface.OnDismissListener {
    public final MovieRecordingDetailsFragment fragment;

    public NotFoundDismissListener(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.listener != null) {
            ((UiFragmentNavigator) fragment.listener).goBack(true);
        }
    }
}
