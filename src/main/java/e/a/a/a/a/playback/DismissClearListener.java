/*
 * On dialog dismissal, clears the fragment's currentDialog, reached through the handler, so the
 * fragment stops holding the dismissed dialog.
 */
package e.a.a.a.a.playback;

import android.content.DialogInterface;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final BackgroundPlaybackFragment.DialogHandler handler;

    public DismissClearListener(BackgroundPlaybackFragment.DialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        this.handler.fragment.currentDialog = null;
    }
}
