package app.controller;

import app.controller.ui.BaseUiFragment;

/**
 * What the home screen offers when it has nothing it may play.
 */
public class HomeActions {
    public final UiFragmentNavigator navigator;

    public HomeActions(UiFragmentNavigator navigator) {
        this.navigator = navigator;
    }

    /** In restricted mode with no channel to fall back on: a screen saying nothing can play. */
    public void showFallback() {
        navigator.pushUiFragment(BaseUiFragment.newInstance("fallback"));
        navigator.showUi();
    }
}
