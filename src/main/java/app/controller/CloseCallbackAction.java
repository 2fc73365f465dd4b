/*
 * Adapts a login-flow profile selection step to a Kotlin no-argument function: invoking it closes
 * the step and returns null as its result.
 */
package app.controller;

import kotlin.jvm.functions.Function0;

public final class CloseCallbackAction implements Function0 {
    public final LoginFlowController.ProfileSelectionStep profileSelectionStep;

    @Override
    public final Object invoke() {
        profileSelectionStep.close();
        return null;
    }

    public CloseCallbackAction(LoginFlowController.ProfileSelectionStep profileSelectionStep) {
        this.profileSelectionStep = profileSelectionStep;
    }
}
