package app.vending;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * On each tick refreshes the purchases and tells onRefreshed, on the main thread, whether the refresh
 * went through.
 */
public class RefreshAction<T> implements Action1<Long> {
    public final PeriodicRefresher refresher;
    public final Action1<Boolean> onRefreshed;

    public RefreshAction(PeriodicRefresher refresher, Action1 onRefreshed) {
        this.refresher = refresher;
        this.onRefreshed = onRefreshed;
    }

    @Override
    public void call(Long tick) {
        refresher.logger.info("Periodic Refresher: refresh " + tick);
        Observable.just(refresher.vendingManager.refreshPurchases()).observeOn(AndroidSchedulers.mainThread()).subscribe(onRefreshed);
    }
}
