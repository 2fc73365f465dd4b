package app.client.connect.core.recording

import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.connect.core.recording.RecordingUtils
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingUsageSummary
import rx.Observable
import rx.Single
import rx.Subscription
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * While started, syncs the recordings and the usage summary from the server every
 * [REFRESH_MINUTES] minutes, the first time at once.
 */
class DefaultRecordingLoader : RecordingLoader {

    private var subscription: Subscription? = null
    private var usageLoaded = false

    /** A stored recording of the program, else one synced from the server; null when the server has none. */
    override fun loadSingleRecording(programId: String): Single<Recording> {
        return Single.defer {
            val stored = RecordingUtils.getFirstRecordingForProgram(programId)
            if (stored != null) Single.just(stored)
            else RecordingManager.fetchRecordings().andThen(Single.defer {
                Single.just<Recording>(RecordingUtils.getFirstRecordingForProgram(programId))
            })
        }
    }

    @Synchronized
    override fun start() {
        if (subscription != null) return
        subscription = Observable.interval(0, REFRESH_MINUTES, TimeUnit.MINUTES, Schedulers.io())
                .onBackpressureDrop()
                .concatMap { load().toObservable<Any>().onErrorResumeNext(Observable.empty()) }
                .subscribe()
    }

    @Synchronized
    override fun stop() {
        subscription?.unsubscribe()
        subscription = null
    }

    fun load() = RecordingManager.fetchRecordings(null, true)
            .andThen(Single.defer { RecordingManager.api.getUsageSummary() }.doOnSuccess { applyUsage(it) }.toCompletable())

    /**
     * Stores the usage summary and sets the quota type; a change of type is published as a
     * QuotaUpdate (the first summary after start has no earlier type to compare with).
     */
    @Synchronized
    fun applyUsage(usage: RecordingUsageSummary) {
        RecordingManager.recordingStorage.saveUsageSummary(usage)
        val type = RecordingManager.getQuotaType(usage)
        val previous = if (usageLoaded) RecordingManager.quotaType else null
        usageLoaded = true
        if (previous == type) return
        RecordingManager.quotaType = type
        RecordingManager.quotaChangePublisher.onNext(QuotaUpdate(type, previous))
    }

    companion object {
        const val REFRESH_MINUTES = 15L
    }
}
