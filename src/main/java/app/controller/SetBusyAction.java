package app.controller;

import rx.functions.Action1;

/**
 * Passes every busy relay emission on to the login flow's busy flag.
 */
public final class SetBusyAction implements Action1 {
    public final LoginFlowController loginFlowController;

    @Override
    public final void call(Object obj) {
        loginFlowController.setBusy((Boolean) obj);
    }

    public SetBusyAction(LoginFlowController loginFlowController) {
        this.loginFlowController = loginFlowController;
    }
}
