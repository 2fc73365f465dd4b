package app.vending.refresh

import app.offer.OfferInfo
import app.offer.OffersDataSource
import app.purchase.PurchaseSource
import com.symerex.client.vending.VendingManager
import com.symerex.client.vending.VendingState
import rx.Completable
import rx.Subscription
import rx.functions.Action0
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

internal class OffersRefresher(
    private val offersDataSource: OffersDataSource,
    private val subscriptionsDataSource: PurchaseSource,
    internal val state: VendingState,
    private val callbackHandler: Action0?
) {

    internal val logger = org.slf4j.LoggerFactory.getLogger(VendingManager::class.java.name)

    internal var refreshSignal: PublishSubject<Boolean>? = null
    private var refreshSubscription: Subscription? = null

    /**
     * Synchronized so that cancelling the old subscription, creating the shared signal and storing
     * the new subscription cannot interleave between concurrent callers.
     */
    @Synchronized
    fun refresh(): Completable {
        logger.info("Refresher: Refresh Offers and Subscriptions is called")
        // A new refresh cancels any refresh still in flight, so only the latest one updates state.
        refreshSubscription?.unsubscribe()
        // The signal is created when none is pending and then shared, so callers of earlier refreshes
        // keep listening on the same subject.
        if (refreshSignal == null) {
            refreshSignal = PublishSubject.create()
        }
        state.setRefreshState(VendingState.RefreshState.REFRESHING)
        refreshSubscription = buildRefreshSubscription()
        return refreshSignal?.toCompletable() ?: Completable.complete()
    }

    private fun buildRefreshSubscription(): Subscription {

        val purchasedData = subscriptionsDataSource.fetchPurchases().subscribeOn(Schedulers.io())
        // RefreshAction 0 runs when the purchases request is subscribed to
        return purchasedData.doOnSubscribe(RefreshAction(0, this))
            .flatMap { purchases ->
                val offerInfos = purchases.map { purchase -> OfferInfo(purchase.offer_id, "", ArrayList<String>(), -1L) }
                // Offers are requested only by the offer ids of the purchases; the other OfferInfo
                // fields hold placeholder values.
                offersDataSource.requestOffers(offerInfos)
            }
            .doAfterTerminate(RefreshAction(1, this))
            .subscribe(
                RefreshAction(2, this), { error ->
                    logger.error("Refresher: Error during Refresh of OffersDataSource and Subscriptions: $error")
                    // A failed refresh leaves the state at NEEDS_REFRESH rather than REFRESHING.
                    state.setRefreshState(VendingState.RefreshState.NEEDS_REFRESH)
                    // A terminated subject cannot carry the next refresh, so the next call makes a new one
                    val signal = refreshSignal
                    refreshSignal = null
                    // Notify anyone waiting on the refresh of the failure
                    signal?.onError(error)
                }
            )
    }

}
