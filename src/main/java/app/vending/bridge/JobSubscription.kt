package app.vending.bridge

import f0.a.u0
import l0.h0_2

/**
 * Wraps a coroutine Job as an Rx Subscription so that unsubscribing
 * cancels the job.
 */
internal class JobSubscription(private val job: u0) : h0_2 {

    override fun isUnsubscribed(): Boolean {
        return job.T()
    }

    override fun unsubscribe() {
        // Unsubscribing from the Rx side cancels the coroutine.
        job.cancel()
    }
}
