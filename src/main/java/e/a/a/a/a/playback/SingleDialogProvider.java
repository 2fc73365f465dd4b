/*
 * Supplies confirmations as an rx Single<Boolean>. Each showDialog call returns a Single whose
 * emitter is a DialogEmitterAction holding this provider and the message.
 */
package e.a.a.a.a.playback;

import android.app.Activity;

import app.tv.client.platform.core.media.confirm.ConfirmationProvider;
import app.controller.ui.UiFragmentListener;

public class SingleDialogProvider implements ConfirmationProvider {
    public final UiFragmentListener owner;

    public SingleDialogProvider(UiFragmentListener uiFragmentListener) {
        this.owner = uiFragmentListener;
    }

    @Override
    public rx.Single<Boolean> showDialog(String message, Activity activity) {
        // Nothing is shown until the returned Single is subscribed, because fromEmitter runs the
        // action once per subscription.
        return rx.Single.fromEmitter(new DialogEmitterAction(this, message));
    }
}
