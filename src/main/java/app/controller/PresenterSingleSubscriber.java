package app.controller;

import rx.SingleSubscriber;

/**
 * On success it resets the navigator to home, while an error is ignored. Either way it
 * unsubscribes itself.
 */
public class PresenterSingleSubscriber extends SingleSubscriber<Long> {
    public final UiFragmentNavigator presenter;

    @Override
    public void onSuccess(Long aLong) {
        this.presenter.resetToHome();
        unsubscribe();
    }

    public PresenterSingleSubscriber(UiFragmentNavigator presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(Throwable e) {
        unsubscribe();
    }
}
