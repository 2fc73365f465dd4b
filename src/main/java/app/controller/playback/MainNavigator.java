package app.controller.playback;

import app.controller.HomeScreen;
import app.controller.ResumePlaybackAction;
import app.controller.UiFragmentNavigator;
import app.controller.screens.signin.SignInFragment;

/**
 * Takes the user to the screen that fits the sign-in state: home once signed in, the sign-in
 * screen once signed out.
 */
public class MainNavigator {
    public static final String SIGN_IN = "sign_in";
    public final UiFragmentNavigator navigator;

    public MainNavigator(UiFragmentNavigator navigator) {
        this.navigator = navigator;
    }

    /** Signed in, or back in the app once the login steps ran again: live TV resumes once and the UI hides after inactivity. */
    public void onSignedIn() {
        navigator.autoRefresh = true;
        navigator.showHome();
        navigator.publishVisibility();
        new ResumePlaybackAction((HomeScreen) navigator.mPlaybackObserver).call();
    }

    public void onSignedOut() {
        // The sign-in screen stays until the user signs in: the UI doesn't hide itself meanwhile.
        navigator.autoRefresh = false;
        navigator.clearSubscription();
        navigator.pushUiFragment(new SignInFragment());
    }
}
