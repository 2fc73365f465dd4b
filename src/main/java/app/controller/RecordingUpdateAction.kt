package app.controller

import app.client.connect.core.recording.QuotaUpdate
import rx.functions.Action1

/**
 * The type parameter T is never read; each item is cast at runtime.
 */
class RecordingUpdateAction<T>(val owner: RecordingViewModel) : Action1<Any?> {
    override fun call(t: Any?) {
        // A null item passes this cast; any other non-QuotaUpdate item throws.
        owner.quotaUpdates.postValue(t as QuotaUpdate?)
    }
}
