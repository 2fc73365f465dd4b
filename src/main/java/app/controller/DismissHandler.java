package app.controller;

import android.content.DialogInterface;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    public final HomeScreen owner;
    /**
     * When false, dismissing the dialog leaves the fragment stack as it is.
     */
    public final boolean notifyOnDismiss;

    public DismissHandler(HomeScreen owner, boolean notifyOnDismiss) {
        this.owner = owner;
        this.notifyOnDismiss = notifyOnDismiss;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        var owner = this.owner;
        var notifyOnDismiss = this.notifyOnDismiss;
        // Only handlers built with notifyOnDismiss set navigate back when the dialog closes.
        if (notifyOnDismiss) {
            ((UiFragmentNavigator) owner.fragmentListener).goBack();
        }
    }
}
