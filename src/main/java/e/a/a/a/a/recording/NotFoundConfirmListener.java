package e.a.a.a.a.recording;

import android.content.DialogInterface;

/**
 * OK on the "recording not found" alert closes it; the dismiss listener then leaves the screen.
 */
public class NotFoundConfirmListener implements DialogInterface.OnClickListener {
    public final MovieRecordingDetailsFragment fragment;

    public NotFoundConfirmListener(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
