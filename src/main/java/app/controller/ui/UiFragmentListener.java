package app.controller.ui;

/**
 * What a UI fragment may ask of the screen navigator.
 */
public interface UiFragmentListener {
    void goBack();
}
