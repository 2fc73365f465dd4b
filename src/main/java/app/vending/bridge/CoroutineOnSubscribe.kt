package app.vending.bridge

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rx.Single
import rx.SingleSubscriber

/**
 * Bridges Rx and coroutines so that a Single subscription launches a coroutine,
 * forwarding its value to the subscriber, and unsubscribing from the Single
 * also cancels the coroutine.
 */
internal class CoroutineOnSubscribe<T: Any>(
    private val context: CoroutineContext,
    private val block: suspend CoroutineScope.() -> T
): Single.OnSubscribe<T> {

    override fun call(subscriber: SingleSubscriber<in T>) {
        // Elements of the given context override those of MainScope, such as its dispatcher.
        val job = MainScope().launch(context) {
            try {
                subscriber.onSuccess(block())
            } catch (e: Throwable) {
                subscriber.onError(e)
            }
        }
        // Registering the job with the subscriber makes unsubscribing cancel the launched
        // coroutine.
        subscriber.add(JobSubscription(job))
    }
}
