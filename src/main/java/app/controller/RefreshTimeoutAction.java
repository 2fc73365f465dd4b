/*
 * Subscriber that sends the navigator back to home when the Long single succeeds, ignores errors,
 * and unsubscribes itself in both cases.
 */
package app.controller;

import rx.SingleSubscriber;

public class RefreshTimeoutAction extends SingleSubscriber<Long> {
    public final UiFragmentNavigator navigator;

    @Override
    public void onSuccess(Long aLong) {
        this.navigator.resetToHome();
        unsubscribe();
    }

    public RefreshTimeoutAction(UiFragmentNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onError(Throwable e) {
        unsubscribe();
    }
}
