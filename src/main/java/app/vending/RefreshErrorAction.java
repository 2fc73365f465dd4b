package app.vending;

import rx.functions.Action1;

/**
 * Logs a failure of the refresh timer; the timer is not restarted.
 */
public class RefreshErrorAction<T> implements Action1<Throwable> {
    public final PeriodicRefresher refresher;

    public RefreshErrorAction(PeriodicRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void call(Throwable error) {
        refresher.logger.error("Periodic Refresher: refresh failed", error);
    }
}
