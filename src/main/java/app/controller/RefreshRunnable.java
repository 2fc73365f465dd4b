/*
 * Reschedules a UiFragmentNavigator's refresh timer. It clears the navigator's current
 * subscription and, when autoRefresh is on, stores a one-shot timer. The timer waits on the io
 * scheduler and delivers RefreshTimeoutAction on the Android main thread.
 */
package app.controller;

import app.controller.ui.BaseUiFragment;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RefreshRunnable implements Runnable {

    public final UiFragmentNavigator owner;

    public RefreshRunnable(UiFragmentNavigator owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final UiFragmentNavigator uiFragmentNavigator = this.owner;
        uiFragmentNavigator.clearSubscription();
        if (uiFragmentNavigator.autoRefresh) {
            BaseUiFragment uiFragment = uiFragmentNavigator.uiFragment;
            // fire three seconds before the fragment's refresh delay (default 5)
            int delay = (uiFragment != null ? uiFragment.refreshDelay : 5) - 3;
            uiFragmentNavigator.subscription = Observable.timer(Math.max(delay, 0), TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).toSingle().subscribe(new RefreshTimeoutAction(uiFragmentNavigator));
        }
    }
}
