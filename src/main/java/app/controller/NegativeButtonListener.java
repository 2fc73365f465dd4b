/*
 * Relays a dialog button click to the home screen, calling its decline handler only for the
 * negative button and ignoring every other button.
 */
package app.controller;

import android.content.DialogInterface;

import app.core.ui.dialog.DialogHolder;

import java.util.Objects;

public final class NegativeButtonListener implements DialogHolder.DialogButtonListener {
    public final HomeScreen homeScreen;

    public NegativeButtonListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override // app.core.ui.dialog.DialogHolder.DialogButtonListener
    public final void onDialogButtonClicked(int which) {
        HomeScreen homeScreen = this.homeScreen;
        // Throws for a null screen before the button is checked, so even a positive click fails
        // then.
        Objects.requireNonNull(homeScreen);
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            homeScreen.onDialogDeclined();
        }
    }
}
