package e.a.a.a.a.playback;

import android.content.DialogInterface;

/**
 * On dismissal the outer fragment's current dialog is cleared, the same as in
 * DismissClearListener.
 */
public final class ResetDismissListener implements DialogInterface.OnDismissListener {
    public final BackgroundPlaybackFragment.DialogHandler handler;

    public ResetDismissListener(BackgroundPlaybackFragment.DialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.handler.fragment.currentDialog = null;
    }
}
