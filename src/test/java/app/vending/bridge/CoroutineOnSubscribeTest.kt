/*
 * Checks that CoroutineOnSubscribe turns a coroutine into an RxJava Single: the block's result
 * becomes the value, and unsubscribing cancels its job.
 */
package app.vending.bridge

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rx.Single

@RunWith(RobolectricTestRunner::class)
class CoroutineOnSubscribeTest {

    @Test
    fun singleEmitsTheCoroutineResult() {
        val value = Single.create(CoroutineOnSubscribe(Dispatchers.Unconfined) { 6 * 7 }).toBlocking().value()
        assertEquals(42, value)
    }

    @Test
    fun unsubscribingCancelsTheCoroutine() {
        var job: Job? = null
        val subscription = Single.create(CoroutineOnSubscribe<Int>(Dispatchers.Unconfined) {
            // Unconfined runs the block at once on the subscribing thread, so the job is captured
            // before subscribe returns.
            job = coroutineContext[Job]
            awaitCancellation()
        }).subscribe({}, {})
        subscription.unsubscribe()
        assertTrue(job!!.isCancelled)
    }
}
