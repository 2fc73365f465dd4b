package app.controller;

import app.core.ui.dialog.DialogHolder;

import java.util.Objects;

/**
 * Dialog button callback that passes only a negative-button click on to the home screen; every
 * other button code is ignored.
 */
public final class NegativeButtonListener implements DialogHolder.DialogButtonListener {
    public final HomeScreen homeScreen;

    public NegativeButtonListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override // app.core.ui.dialog.DialogHolder.DialogButtonListener
    public final void onDialogButtonClicked(int i) {
        HomeScreen homeScreen = this.homeScreen;
        Objects.requireNonNull(homeScreen);
        // -2 is the negative button
        if (i == -2) {
            homeScreen.onDialogDeclined();
        }
    }
}
