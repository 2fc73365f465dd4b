package app.vending.refresh

import com.symerex.client.vending.VendingState
import rx.functions.Action0
import rx.functions.Action1

/**
 * The steps of one OffersRefresher refresh: 0 when the purchases request starts, 1 after it ends,
 * 2 with the offers once both requests succeeded.
 */
internal class RefreshAction(private val which: Int, private val refresher: OffersRefresher) : Action0, Action1<Any?> {

    override fun call() {
        if (which == 0) {
            refresher.logger.info("Refresher: fetching subscriptions")
        } else {
            refresher.logger.info("Refresher: refresh ended")
        }
    }

    override fun call(offers: Any?) {
        refresher.state.setRefreshState(VendingState.RefreshState.REFRESHED)
        val signal = synchronized(refresher) {
            // the next refresh gets a new signal, this one is done
            refresher.refreshSignal.also { refresher.refreshSignal = null }
        }
        signal?.onNext(true)
        signal?.onCompleted()
    }
}
