/*
 * Restarts the login flow controller's session-state tracking and, if a fragment is given, reports
 * that fragment's class to the navigator as finished.
 */
package app.controller;

import com.symerex.client.connect.core.AppManager;

import app.controller.ui.BaseUiFragment;
import app.controller.ui.UiFragmentListener;

import kotlin.jvm.functions.Function0;

import rx.android.schedulers.AndroidSchedulers;

public final class PresenterInitAction implements Function0 {
    public final LoginFlowController loginFlowController;
    public final BaseUiFragment baseUiFragment;

    @Override
    public final Object invoke() {
        LoginFlowController loginFlowController = this.loginFlowController;
        BaseUiFragment baseUiFragment = this.baseUiFragment;
        loginFlowController.reset();
        // Each emission of the session's busy relay is delivered on the Android main thread, where
        // SetBusyAction clears the busy flag; the subscription is kept in stateSubscription.
        loginFlowController.stateSubscription = AppManager.services.getSessionState().busyRelay.asObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SetBusyAction(loginFlowController));
        loginFlowController.sequenceRunning = false;
        if (baseUiFragment != null) {
            UiFragmentListener fragmentListener = loginFlowController.fragmentListener;
            Class fragmentClass = baseUiFragment.getClass();
            ((UiFragmentNavigator) fragmentListener).onFragmentFinished(fragmentClass);
        }
        return null;
    }

    public PresenterInitAction(LoginFlowController loginFlowController, BaseUiFragment baseUiFragment) {
        this.loginFlowController = loginFlowController;
        this.baseUiFragment = baseUiFragment;
    }
}
