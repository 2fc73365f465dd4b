package app.vending.bridge

import kotlinx.coroutines.Job
import rx.Subscription

/**
 * Wraps a coroutine Job as an Rx Subscription so that unsubscribing
 * cancels the job.
 */
internal class JobSubscription(private val job: Job) : Subscription {

    override fun isUnsubscribed(): Boolean {
        return job.isCancelled
    }

    override fun unsubscribe() {
        // Unsubscribing from the Rx side cancels the coroutine.
        job.cancel()
    }
}
