/*
 * Dismiss listener tied to a HomeScreen. When the dialog closes, it navigates back only if it was
 * built with goBackOnDismiss true, by casting the screen's fragmentListener to UiFragmentNavigator
 * and calling goBack; otherwise dismissal does nothing.
 */
package app.controller;

import android.content.DialogInterface;

public final class DismissHandler implements DialogInterface.OnDismissListener {

    public final HomeScreen owner;
    public final boolean goBackOnDismiss;

    public DismissHandler(HomeScreen owner, boolean goBackOnDismiss) {
        this.owner = owner;
        this.goBackOnDismiss = goBackOnDismiss;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        var owner = this.owner;
        var goBackOnDismiss = this.goBackOnDismiss;
        // Only handlers built with goBackOnDismiss set navigate back when the dialog closes.
        if (goBackOnDismiss) {
            ((UiFragmentNavigator) owner.fragmentListener).goBack();
        }
    }
}
