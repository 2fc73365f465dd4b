package app.vending.refresh

import app.offer.OfferInfo
import app.offer.OffersDataSource
import app.purchase.PurchaseSource
import com.symerex.client.vending.VendingManager
import com.symerex.client.vending.VendingState
import l0.h0_2
import l0.i
import l0.j0.a
import l0.k0.a.e2
import l0.y_2
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

internal class OffersRefresher(
    private val offersDataSource: OffersDataSource,
    private val subscriptionsDataSource: PurchaseSource,
    private val state: VendingState,
    private val callbackHandler: a?
) {

    private val logger = j0.d.b.c(VendingManager::class.java.name)

    private var refreshSignal: PublishSubject<Boolean>? = null
    private var refreshSubscription: h0_2? = null

    /**
     * Synchronized so that cancelling the old subscription, creating the shared signal and storing
     * the new subscription cannot interleave between concurrent callers.
     */
    @Synchronized
    fun refresh(): i {
        logger.info("Refresher: Refresh Offers and Subscriptions is called")
        // A new refresh cancels any refresh still in flight, so only the latest one updates state.
        refreshSubscription?.unsubscribe()
        // The signal is created once and reused, so callers of earlier refreshes keep listening on
        // the same subject.
        if (refreshSignal == null) {
            refreshSignal = PublishSubject.create()
        }
        state.setRefreshState(VendingState.RefreshState.REFRESHING)
        refreshSubscription = buildRefreshSubscription()
        return refreshSignal?.S() ?: i.c()
    }

    private fun buildRefreshSubscription(): h0_2 {

        val purchasedData = subscriptionsDataSource.fetchPurchases().p(Schedulers.io())
        // RefreshAction 0 runs when the purchases request is subscribed to
        return y_2(e2(purchasedData.a_4, RefreshAction(0, this)))
            .g { purchases ->
                val offerInfos = purchases.map { purchase -> OfferInfo(purchase.offer_id, "", ArrayList<String>(), -1L) }
                // Offers are requested only by the offer ids of the purchases; the other OfferInfo
                // fields hold placeholder values.
                offersDataSource.requestOffers(offerInfos)
            }
            .k(RefreshAction(1, this))
            .z(
                RefreshAction(2, this), { error ->
                    logger.error("Refresher: Error during Refresh of OffersDataSource and Subscriptions: $error")
                    // A failed refresh leaves the state at NEEDS_REFRESH rather than REFRESHING.
                    state.setRefreshState(VendingState.RefreshState.NEEDS_REFRESH)
                    // Notify anyone waiting on the refresh of the failure
                    refreshSignal?.onError(error)
                }
            )
    }

}
