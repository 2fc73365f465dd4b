/*
 * Bridges an AppDialog to an Rx Single: each subscription runs call, which builds and shows a
 * fresh dialog and wires its three listeners to one emitter.
 */
package e.a.a.a.a.playback;

import android.app.AlertDialog;

import com.btes.tv.platform.R;

import app.core.widget.dialog.AppDialog;

import rx.SingleEmitter;
import rx.functions.Action1;

/**
 * Shows the confirmation dialog and emits true for OK, false for Cancel or any other dismissal.
 * Unsubscribing closes the dialog.
 */
public final class DialogEmitterAction implements Action1<SingleEmitter<Boolean>> {
    public final SingleDialogProvider provider;
    public final String message;

    public DialogEmitterAction(SingleDialogProvider provider, String message) {
        this.provider = provider;
        this.message = message;
    }

    @Override
    public void call(SingleEmitter<Boolean> emitter) {
        AppDialog.Builder builder = new AppDialog.Builder();
        builder.message = message;
        builder.positiveButtonRes = R.string.ok;
        builder.negativeButtonRes = R.string.cancel;
        // Dismissing the dialog after OK or Cancel also reaches the emitter, but a Single delivers
        // only its first value.
        builder.positiveListener = (dialog, which) -> emitter.onSuccess(Boolean.TRUE);
        builder.negativeListener = (dialog, which) -> emitter.onSuccess(Boolean.FALSE);
        builder.dismissListener = dialog -> emitter.onSuccess(Boolean.FALSE);
        AlertDialog dialog = builder.show();
        // Registered after show so that the cancellation reaches the dialog that is on screen.
        emitter.setCancellation(dialog::dismiss);
    }
}
