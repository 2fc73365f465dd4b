/*
 * Clears the login flow controller's busy flag on every call, whatever value arrives;
 * PresenterInitAction subscribes it to the session busy relay.
 */
package app.controller;

import rx.functions.Action1;

public final class SetBusyAction implements Action1 {
    public final LoginFlowController loginFlowController;

    @Override
    public final void call(Object obj) {
        loginFlowController.setBusy(false);
    }

    public SetBusyAction(LoginFlowController loginFlowController) {
        this.loginFlowController = loginFlowController;
    }
}
