/*
 * Keeps the app's recordings and series recordings in one process-wide store, reads them back, and
 * keeps that store in step with the server. Fetch methods call the API on the io scheduler and
 * save what it returns into recordingStorage. Action methods send create, cancel, delete or update
 * to the server, then change the same store, emit on recordingActionSuccess, tell delete listeners
 * and publish a log event, in that order and only after the server call succeeds. Series actions
 * read per-channel results, keep the channels that worked, and raise a RecordingException for the
 * channels that failed. api, and scheduledEpisodeLoader when scheduling is enabled, must be
 * assigned before these methods are subscribed.
 */
package com.symerex.client.connect.core.recording

import app.core.ContentDataFactory
import app.client.connect.core.device.DeviceUtils
import app.logging.AppLogger
import app.client.connect.core.recording.DefaultRecordingLoader
import app.client.connect.core.recording.MemoryRecordingStorage
import app.client.connect.core.recording.QuotaUpdate
import app.client.connect.core.recording.RecordingDeleteListener
import app.client.connect.core.recording.RecordingLoader
import app.client.connect.core.recording.ScheduledEpisodeLoader
import app.client.connect.core.recording.SeriesGroup
import app.client.connect.core.recording.api.RecordingApi
import app.client.connect.core.recording.paging.PagedQuery
import app.client.connect.core.recording.storage.RecordingDatabase
import app.client.connect.core.recording.storage.RecordingStorage
import app.controller.AppUtils
import app.client.connect.shared.csv
import app.time.TimeUtils
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.log.event.EventConstants.LogLevel
import com.symerex.client.connect.core.log.event.media.RecordingEvent
import com.symerex.client.rest.MobiErrorException
import com.symerex.client.rest.MobiRestUtility
import com.symerex.client.rest.data.CreateSeriesChannelInfo
import com.symerex.client.rest.data.ProgramData
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingInput
import com.symerex.client.rest.data.RecordingUsageSummary
import com.symerex.client.rest.data.Recording_
import com.symerex.client.rest.data.SeriesRecording
import com.symerex.client.rest.data.SeriesRecordingResponse
import com.symerex.platform.core.dto.ErrorWrapper
import io.objectbox.query.QueryBuilder
import retrofit2.HttpException
import rx.Completable
import rx.Observable
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subjects.PublishSubject

/**
 * Every field is shared by all callers of this single object; modifyLocalSeriesRecordings is the
 * only member marked synchronized.
 */
object RecordingManager {

    const val logTag = "RecordingManager"
    val completedStatuses = setOf(
            "completed",
            "discontinuity",
            "partial",
            "ongoing")
    /**
     * Copied into recording_devices of every input built by createRecordingInput, so each
     * individual recording action names these devices.
     */
    val recordingDevices: List<String> = listOf("netpvr")

    /**
     * Starts at ZERO; getQuotaType works out a type from a usage summary but does not assign this
     * field.
     */
    var quotaType: QuotaType = QuotaType.ZERO

    var shouldRefresh: Boolean = false
    var isRefreshing: Boolean = false

    /**
     * Must be set before any fetch or action is subscribed. Each API call sits inside
     * Single.defer, so an unset field throws UninitializedPropertyAccessException at subscription,
     * and the subscriber receives it as an error.
     */
    lateinit var api: RecordingApi
    /**
     * Defaults to an in-memory store; getRecordingDatabase and both paged queries throw unless
     * this is replaced by a RecordingDatabase.
     */
    var recordingStorage: RecordingStorage = MemoryRecordingStorage()

    /**
     * A PublishSubject, so a subscriber receives only updates emitted after it subscribes; no
     * method here emits on it.
     */
    val quotaChangePublisher: PublishSubject<QuotaUpdate> = PublishSubject.create()
    /**
     * Gets one item for each locally applied success: a recording after an individual action, or
     * one series recording for each stored or cancelled channel series.
     */
    @JvmField val recordingActionSuccess: PublishSubject<ContentData> = PublishSubject.create()
    /**
     * Called only for deletions, through notifyRecordingListeners.
     */
    val listeners: MutableList<RecordingDeleteListener> = mutableListOf()
    var recordingLoader: RecordingLoader = DefaultRecordingLoader()
    /**
     * While false, resumeRecordingLoader and pauseRecordingLoader return without touching
     * recordingLoader.
     */
    var loaderEnabled = false
    //  Loads the scheduled episodes of a series
    lateinit var scheduledEpisodeLoader: ScheduledEpisodeLoader

    private fun logDebug(debugMessage: String) {
        AppLogger.getInstance().log(logTag, LogLevel.DEBUG, debugMessage)
    }

    /**
     * Maps the allotted time to a quota type. Examples: 0 gives ZERO, -1 gives UNLIMITED, 3600
     * gives FIXED, and -5 falls through to ZERO.
     */
    fun getQuotaType(usage: RecordingUsageSummary): QuotaType {
        val timeAlloted = usage.time_alloted
        return when {
            timeAlloted == 0L -> QuotaType.ZERO
            timeAlloted == -1L -> QuotaType.UNLIMITED
            // This check comes before the positive check, so a positive value equal to the
            // configured "unlimited_storage_quota" counts as UNLIMITED and not FIXED.
            timeAlloted == AppManager.services.getClientConfig().getLong("unlimited_storage_quota") -> QuotaType.UNLIMITED
            timeAlloted > 0 -> QuotaType.FIXED
            else -> QuotaType.ZERO
        }
    }

    fun getSharedRecordingIds(sharedRefId: String) = recordingStorage.getRecordingIdsForSharedRef(sharedRefId)

    fun getSeriesRecordingIds(seriesId: String) = recordingStorage.getSeriesRecordingIds(seriesId)

    fun getSeriesRecording(seriesRecordingId: String) = recordingStorage.getSeriesRecording(seriesRecordingId)

    /**
     * Builds the group from the stored series recordings. Its id is the series_id of the first
     * record, and every record is added to it. Returns null when nothing is stored, which
     * cancelSeries reports as an error.
     */
    fun getSeriesGroup(seriesId: String): SeriesGroup? {
        val records = recordingStorage.getSeriesRecordings(seriesId)
        if (AppUtils.hasItems(records)) {
            return records
                    .first()
                    .series_id
                    .let { SeriesGroup(it) }
                    .also { series -> records.forEach { series.add(it) } }
        } else {
            return null
        }
    }

    fun getRecording(recordingId: String) = recordingStorage.getRecording(recordingId)

    fun getRecordingForProgram(programId: String) = recordingStorage.getRecordingForProgram(programId)

    fun getRecordingUsage(): RecordingUsageSummary? {
        return recordingStorage.getUsageSummary()
    }

    fun getQuotaChangeUpdates(): Observable<QuotaUpdate> {
        return quotaChangePublisher
    }

    fun getRecordingActionSuccess(): Observable<ContentData> {
        // Buffers items without limit while a subscriber lags, so no success event is lost to
        // backpressure.
        return recordingActionSuccess.onBackpressureBuffer()
                // Screens update their views from it, on the main thread, after the action is done.
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Throws IllegalStateException while the default in-memory storage is in place, because the
     * paged queries need the database's box.
     */
    fun getRecordingDatabase(): RecordingDatabase = recordingStorage.run {
        this as? RecordingDatabase
                ?: throw IllegalStateException("Recording storage implementation should be Recording DB!")
    }

    /**
     * Pages the recordings of a category by their start time.
     */
    fun queryRecordingsByStart(
            category: String,
            lastSchedulingTime: Long):
            PagedQuery<Recording> {
        val database = getRecordingDatabase()
        // Counts every paged query built on the database; it grows by one on each call and is
        // never decreased here.
        RecordingDatabase.queryCount += 1L
        // TimeUtils.now() is read once, when the query is built. A query kept for later paging
        // still filters by that moment, so recordings that have started since then stay in it
        // until a new query is made. Ordering flag 0 sorts start times ascending, soonest first.
        return RecordingDatabase.PagedRecordingQuery(
                database
                        .box
                        .query()
                        .equal(Recording_._category, category, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .greater(Recording_.start_time, TimeUtils.now())
                        .order(Recording_.start_time, 0)
                        .build(),
                lastSchedulingTime)
    }

    /**
     * Pages the recordings of a category by their recording start time, latest first.
     */
    fun queryRecordingsByRecordingStart(
            category: String,
            lastSchedulingTime: Long):
            PagedQuery<Recording> {
        val database = getRecordingDatabase()
        RecordingDatabase.queryCount += 1L
        // Only recordings whose recording start time has passed are included; the DESCENDING flag
        // sorts them latest first.
        return RecordingDatabase.PagedRecordingQuery(
                database
                        .box
                        .query()
                        .equal(Recording_._category, category, QueryBuilder.StringOrder.CASE_SENSITIVE)
                        .less(Recording_.recording_start_time, TimeUtils.now())
                        .order(Recording_.recording_start_time, QueryBuilder.DESCENDING)
                        .build(),
                lastSchedulingTime)
    }

    /**
     * Single.defer waits until subscription to call the API. With replaceAll the storage may
     * replace its contents instead of merging them; what happens is up to saveRecordings.
     */
    fun fetchRecordings(category: String? = null, replaceAll: Boolean = false): Completable {
        return Single.defer { api.getRecordings(category) }
                .map { response -> response.recordings }
                .doOnSuccess { recordings -> recordingStorage.saveRecordings(recordings, replaceAll) }
                .doOnError { error -> logDebug("${error.message}") }
                .toCompletable()
                .subscribeOn(Schedulers.io())
    }

    /**
     * Fetches every category with replaceAll false, so no stored recording is dropped just for
     * being absent from the response.
     */
    fun refreshRecordings(): Completable {
        return fetchRecordings()
    }

    fun fetchIndividualRecording(programId: String): Single<Recording> {
        // The work is done by the current recordingLoader; this method only adds debug logging on
        // success and on failure.
        return recordingLoader.loadSingleRecording(programId)
                .doOnSuccess { logDebug("Loaded recording for $programId") }
                .doOnError { error -> logDebug("Failed to load recording for $programId with error '${error.message}'") }
    }

    /**
     * Keeps only the first returned program, and emits null when the response has no programs.
     */
    fun fetchProgram(programId: String): Single<ContentData?> {
        return Single.defer { api.getPrograms(programId) }
                .map { response ->
                    if (AppUtils.hasItems(response.programs)) ContentDataFactory.fromProgram(response.programs[0]) else null
                }
                .subscribeOn(Schedulers.io())
    }

    fun fetchRecordingContent(programId: String): Single<ContentData> {
        // Waits for both calls. A program failure becomes a null program, so the content is built
        // from the recording alone; a recording failure fails the whole result.
        return Single.zip(
                fetchIndividualRecording(programId),
                fetchProgram(programId).onErrorReturn { null }
        ) { recording, programContent ->
            ContentDataFactory.fromRecording(recording, programContent?.program)
        }
    }

    fun fetchRecordingsWithProgramData(recordings: List<Recording>): Observable<ContentData> {
        if (AppUtils.isEmpty(recordings)) {
            return Observable.empty()
        }
        // The program ids are sent in chunks of 50. Example: 120 recordings give three requests of
        // 50, 50 and 20 ids. concatMap runs the chunks one after another, so the output keeps the
        // input order.
        val chunkedList = recordings.chunked(50)
        return Observable.from(chunkedList)
                .concatMap { listOfRecording ->
                    val programIds = listOfRecording.map { it.program_id }
                    // If a chunk's request fails, that chunk's recordings are still emitted, each
                    // with a null program, and the next chunk goes on.
                    ContentDataFactory.toProgramList(api.getPrograms(programIds.csv()).toObservable())
                            .onErrorReturn { emptyList() }
                            .flatMap { programs ->
                                Observable.from(listOfRecording.map { recording ->
                                    ContentDataFactory.fromRecording(recording, programs.firstOrNull { it.id == recording.program_id })
                                })
                            }
                }
    }

    /** The recordings as content, with their programs' details. */
    fun loadContent(recordings: List<Recording>): Observable<ContentData> = fetchRecordingsWithProgramData(recordings)

    fun fetchEpisodeRecordingsWithSeriesData(recordings: List<Recording>): Observable<ContentData> {
        val toContentData = { recording: Recording, seriesPrograms: List<ProgramData> ->
            ContentDataFactory.fromRecording(recording, seriesPrograms.firstOrNull { it.series_id == recording.series_id })
        }
        // Only recordings with a series id supply ids to the request, but every recording,
        // including those without a series id, is emitted at the end, matched to its series
        // program or to null.
        val seriesIds = recordings.asSequence()
                .filter { AppUtils.hasText(it.series_id) }
                .map { it.series_id }
                .toList()
        // With no series ids at all the result is empty, even when recordings were given.
        // Otherwise the ids are fetched in groups of 30, all programs are collected into one list,
        // and the recordings are emitted only after every group has returned.
        return if (seriesIds.isNotEmpty()) {
            RecordingUtils.splitList(seriesIds, 30)
                    .concatMap { ids -> api.getSeriesPrograms(ids.csv()).toObservable() }
                    .flatMap { response -> Observable.from(response.programs) }
                    .toList()
                    .flatMap { seriesPrograms ->
                        Observable.from(recordings.map { toContentData(it, seriesPrograms) })
                    }
        } else {
            Observable.empty()
        }
    }

    fun startRecording(contentData: ContentData): Completable {
        return startRecordingForContent(contentData)
    }

    /**
     * A program takes priority over a recording, so content that holds both is sent through
     * applyProgramAction.
     */
    fun startRecordingForContent(contentData: ContentData): Completable {
        return when {
            contentData.program != null ->
                applyProgramAction(contentData.program!!, null, "create", true)
            contentData.recording != null ->
                applyRecordingAction(contentData.recording!!, null, "create")
            else ->
                Completable.error(IllegalArgumentException("Can not perform Start Recording Operation"))
        }
    }

    /**
     * Uses the same program-first choice as startRecordingForContent; only the action string
     * differs.
     */
    fun cancelRecording(contentData: ContentData): Completable {
        return when {
            contentData.program != null ->
                applyProgramAction(contentData.program!!, null, "cancel", true)
            contentData.recording != null ->
                applyRecordingAction(contentData.recording!!, null, "cancel")
            else ->
                Completable.error(IllegalArgumentException("Can not perform Cancel Recording Operation"))
        }
    }

    /**
     * Uses the same program-first choice; a delete also reaches the delete listeners after the
     * server succeeds.
     */
    fun deleteRecording(contentData: ContentData): Completable {
        return when {
            contentData.program != null ->
                applyProgramAction(contentData.program!!, null, "delete", true)
            contentData.recording != null ->
                applyRecordingAction(contentData.recording!!, null, "delete")
            else ->
                Completable.error(IllegalArgumentException("Can not perform Delete Recording Operation"))
        }
    }

    fun applyProgramAction(data: ProgramData, postRollDuration: String?, action: String, translateErrors: Boolean): Completable {
        // A create sends no recording id. Any other action uses the first stored recording for the
        // program, or an empty id when none is stored.
        val recordingId = if (action == "create") null else RecordingUtils.getFirstRecordingForProgram(data.id)?.id ?: ""
        val recordingActionCompletable = Single.defer {
            api.performRecordingAction(action, createRecordingInput(data.id, recordingId, postRollDuration))
        }
                .doOnSuccess { recordingFromServer ->
                    if (recordingFromServer != null) {
                        var recording: Recording = recordingFromServer
                        if (!RecordingUtils.isRecordingFilled(recording)) {
                            // An incomplete server recording is filled from the program before it
                            // is stored, so the store and the success event get a fuller record.
                            recording = RecordingUtils.fillIndividualRecordingFromProgram(recording, data, action)
                        }
                        val contentData = ContentDataFactory.fromProgram(data)
                        val isFuture = contentData.isFuture()
                        // keepOnCancel is the opposite of isFuture. Cancelling a program that is
                        // no longer in the future keeps its recording in storage; cancelling a
                        // future one removes it.
                        modifyLocalIndividualRecordings(recording, action, !isFuture)
                        recordingActionSuccess.onNext(ContentDataFactory.fromRecording(recording, data))
                        notifyRecordingListeners(action, recording)
                    }
                }
                .toCompletable()
        // When translateErrors is set, HTTP errors are converted by MobiErrorException; otherwise
        // the raw error reaches the subscriber.
        return (if (translateErrors) {
            recordingActionCompletable.onErrorResumeNext(MobiErrorException.translateHttpExceptionCompleteable())
        } else {
            recordingActionCompletable
        })
                .subscribeOn(Schedulers.io())
                .doOnCompleted {
                    // Runs only after success, so a failed action publishes no event.
                    logRecordingInfo(action)
                }
    }

    fun applyRecordingAction(recording: Recording, postRollDuration: String?, action: String): Completable {
        return Single.defer {
            api.performRecordingAction(action, createRecordingInput(recording.program_id, recording.id, postRollDuration))
        }
                .doOnSuccess { updated ->
                    val result = updated ?: recording
                    // keepOnCancel is false here, so a cancel through this path always removes the
                    // recording from storage.
                    modifyLocalIndividualRecordings(result, action, false)
                    recordingActionSuccess.onNext(ContentDataFactory.fromRecording(result))
                    notifyRecordingListeners(action, result)
                }
                .toCompletable()
                .onErrorResumeNext(MobiErrorException.translateHttpExceptionCompleteable())
                .subscribeOn(Schedulers.io())
                .doOnCompleted {
                    logRecordingInfo(action)
                }
    }

    private fun createRecordingInput(programId: String?, recordingId: String?, postRollDuration: String?): RecordingInput {
        val input = RecordingInput()
        // The device id is looked up twice, once for the check and once for the value. Each
        // optional field is set only when it has text, so blank arguments leave the input's
        // defaults in place.
        if (AppUtils.hasText(DeviceUtils.getDeviceId(AppManager.getContext()))) {
            input.client_device_id = DeviceUtils.getDeviceId(AppManager.getContext())
        }
        if (AppUtils.hasText(programId)) {
            input.program_id = programId
        }
        if (AppUtils.hasText(recordingId)) {
            input.recording_id = recordingId
        }
        if (AppUtils.hasText(postRollDuration)) {
            input.post_roll_duration = postRollDuration
        }
        // Gives the input its own new list, so changes to the input's list leave recordingDevices
        // as it is.
        input.recording_devices = recordingDevices.map { it }
        return input
    }

    fun resumeRecordingLoader() {
        if (!loaderEnabled) return
        recordingLoader.start()
    }

    fun pauseRecordingLoader() {
        if (!loaderEnabled) return
        recordingLoader.stop()
    }

    /**
     * Needs series recordings for the id in local storage; their group supplies the channels and
     * the all-channels flag.
     */
    fun cancelSeries(seriesId: String): Completable {
        val seriesGroup = getSeriesGroup(seriesId)
        if (seriesGroup != null) {
            return cancelSeriesOnChannels(seriesGroup.seriesId, seriesGroup.channelIds.toList(), seriesGroup.isAcrossAllChannels)
        }
        return Completable.error(IllegalStateException("No Series Recording found for series id: $seriesId"))
    }

    fun cancelSeriesOnChannels(
            seriesId: String,
            channelIds: List<String>,
            recordAllChannels: Boolean): Completable {
        // A series recorded on all channels goes out in one request with the given channel ids.
        if (recordAllChannels) {
            return cancelSeriesRecording(seriesId, channelIds, recordAllChannels)
                    .subscribeOn(Schedulers.io())
        } else {
            // Otherwise channels are sent in chunks of 20. Example: 45 channels give three
            // requests of 20, 20 and 5, each subscribed on io, so they can run at the same time.
            val loopTasks = channelIds
                    .chunked(20)
                    .map { chunkedChannels ->
                        cancelSeriesRecording(seriesId, chunkedChannels, false)
                                .subscribeOn(Schedulers.io())
                    }
            // The merged Completable completes once every chunk completes, and an error from any
            // chunk fails it.
            return Completable.merge(loopTasks)
        }
    }

    fun cancelSeriesRecording(seriesId: String, channelIds: List<String>, isAcrossAllChannels: Boolean): Completable {
        return Single.defer {
            logDebug("Cancel Series Recording on channels: $channelIds isAcrossAllChannels=$isAcrossAllChannels")
            api.cancelSeriesRecordings(seriesId, channelIds.csv(), isAcrossAllChannels)
        }
                .flatMapCompletable { response ->
                    val cancelledSeriesId = response.cancel_series_channel_info.firstOrNull()?.series_id
                    if (cancelledSeriesId == null) {
                        Completable.error(IllegalStateException("No Series Id found for cancellation request."))
                    } else {
                        // Across all channels the server names no channel (null).
                        val successfullyCancelledChannelIds = ArrayList<String?>()
                        val failedChannelIds = ArrayList<String?>()
                        val errors = ArrayList<ErrorWrapper>()
                        // Each channel result is sorted by whether it carries an error; failed
                        // channels keep their errors in the same order.
                        for (channelInfo in response.cancel_series_channel_info) {
                            if (channelInfo.error != null) {
                                failedChannelIds.add(channelInfo.channel_id)
                                errors.add(channelInfo.error)
                            } else {
                                successfullyCancelledChannelIds.add(channelInfo.channel_id)
                            }
                        }
                        val cancelledSeriesRecordingIds = ArrayList<String>()
                        var seriesRecording: SeriesRecording? = null
                        // A successful channel without a stored series recording is skipped. It
                        // still counts as cancelled for the log and for stopping episodes.
                        for (channelId in successfullyCancelledChannelIds) {
                            val channelSeries = RecordingUtils.getSeriesRecordingForChannel(cancelledSeriesId, channelId)
                            if (channelSeries != null) {
                                seriesRecording = channelSeries
                                modifyLocalSeriesRecordings(seriesRecording, "cancel")
                                recordingActionSuccess.onNext(ContentDataFactory.fromSeriesRecording(seriesRecording))
                                cancelledSeriesRecordingIds.add(seriesRecording.id)
                            }
                        }
                        // seriesRecording holds the last successfully cancelled channel's stored
                        // series recording. Scheduled episodes and the series log are updated once,
                        // from it.
                        if (seriesRecording != null && successfullyCancelledChannelIds.isNotEmpty()) {
                            updateScheduledEpisodes(seriesRecording, "cancel")
                            AppLogger.getInstance().seriesRecordingLog.update(
                                    seriesRecording,
                                    cancelledSeriesRecordingIds.csv(),
                                    successfullyCancelledChannelIds.csv())
                            logRecordingInfo("cancel")
                        }
                        when {
                            // Errors win over success. A partial cancel still fails the
                            // Completable, and ongoing episode recordings are then left running.
                            errors.isNotEmpty() -> {
                                // Error type 2 is used for series cancels, while
                                // applySeriesResponse uses 0 for create and 1 otherwise. The third
                                // argument records whether any channel was cancelled.
                                val recordingException = RecordingException(2, errors, successfullyCancelledChannelIds.isNotEmpty())
                                recordingException.successfulChannelIds = successfullyCancelledChannelIds
                                recordingException.failedChannelIds = failedChannelIds
                                recordingException.seriesName = seriesRecording?.name
                                Completable.error(recordingException)
                            }
                            // Only a fully successful cancel goes on to stop the episodes already
                            // being recorded on the cancelled channels.
                            successfullyCancelledChannelIds.isNotEmpty() ->
                                stopOngoingEpisodeRecordings(cancelledSeriesId, successfullyCancelledChannelIds)
                            else ->
                                Completable.complete()
                        }
                    }
                }
                .onErrorResumeNext(MobiErrorException.translateHttpExceptionCompleteable())
                .subscribeOn(Schedulers.io())
    }

    private fun stopOngoingEpisodeRecordings(seriesId: String, successfullyCancelledChannelIds: List<String?>): Completable {
        // Each ongoing episode gets its own cancel through applyRecordingAction, so each is
        // removed locally, emitted and logged. flatMap runs them at the same time, and any failure
        // fails the whole.
        return Observable.from(recordingStorage.getOngoingEpisodeRecordings(seriesId, successfullyCancelledChannelIds))
                .flatMap { recording -> applyRecordingAction(recording, null, "cancel").toObservable<Any>() }
                .toCompletable()
                .subscribeOn(Schedulers.io())
    }

    fun createSeriesRecording(seriesName: String, seriesGroup: SeriesGroup): Completable {
        // applySeriesResponse may throw a RecordingException inside doOnSuccess. That becomes the
        // error of the chain, and since it is not an HttpException it passes through unchanged.
        return Single.defer { api.createSeriesRecordings(seriesGroup.seriesId, buildChannelInfos(seriesGroup)) }
                .doOnSuccess { response -> applySeriesResponse(response, "create", seriesName) }
                .toCompletable()
                .onErrorResumeNext { error ->
                    if (error is HttpException) handleSeriesHttpException(error) else Completable.error(error)
                }
                .subscribeOn(Schedulers.io())
    }

/****************************************************************************************************************
 ****************************************************************************************************************
 *******************************************                           ******************************************** 
 *******************************************        Internal Api       ******************************************** 
 *******************************************                           ******************************************** 
 *************************************************************************************                   ************ 
 *************************************************************************************                   ************ 
 ****************************************************************************************************************
 ****************************************************************************************************************/

    /**
     * Refreshes the scheduled episodes of a series after a series action.
     */
    fun updateScheduledEpisodes(seriesRecording: SeriesRecording, action: String) {
        // Does nothing while scheduling is off; actions other than create, cancel and update
        // change nothing either.
        if (!RecordingUtils.isRecordingSchedulingEnabled) return
        when (action) {
            "create",
            "cancel" -> {
                // Episodes are reloaded from the server only when repeats are not allowed; with
                // repeats allowed a create or cancel leaves them as they are.
                if (!seriesRecording.allow_repeat_recording) {
                    reloadScheduledEpisodes(seriesRecording.series_id)
                }
            }
            "update" -> {
                // For update with repeats allowed the stored episodes are refreshed in local
                // storage instead of being loaded again.
                if (seriesRecording.allow_repeat_recording) {
                    recordingStorage.refreshSeriesEpisodes(seriesRecording.series_id)
                } else {
                    reloadScheduledEpisodes(seriesRecording.series_id)
                }
            }
        }
    }

    /**
     * Reloads the scheduled episodes of a series in the background.
     */
    fun reloadScheduledEpisodes(seriesId: String) {
        // Fire and forget: the empty error handler drops failures, and nothing here keeps the
        // subscription.
        scheduledEpisodeLoader.loadEpisodes(seriesId, true)
                .subscribeOn(Schedulers.io())
                .subscribe({}, {})
    }

    private fun handleSeriesHttpException(httpException: HttpException): Completable {
        val response = httpException.response()
        // Responses that MobiRestUtility does not treat as error responses go back unchanged.
        if (!MobiRestUtility.isErrorResponse(response)) {
            return Completable.error(httpException)
        }
        val gson = GsonBuilder().create()
        return try {
            // The error body is read once into a string and reused for both parses, because a
            // response body stream can be consumed only once.
            val errorBody = response?.errorBody()?.string()
            val seriesRecordingResponse = gson.fromJson(errorBody, SeriesRecordingResponse::class.java)
            // Uses the error of the first channel entry when the body has a series shape;
            // otherwise the whole body is parsed as one ErrorWrapper.
            if (AppUtils.hasItems(seriesRecordingResponse.series_recording_info)) {
                Completable.error(MobiErrorException(seriesRecordingResponse.series_recording_info[0].error, httpException))
            } else {
                Completable.error(MobiErrorException(gson.fromJson(errorBody, ErrorWrapper::class.java), httpException))
            }
        } catch (e: JsonSyntaxException) {
            Completable.error(MobiRestUtility.convertHttpException(httpException))
        }
    }

    private fun buildChannelInfos(seriesGroup: SeriesGroup): List<CreateSeriesChannelInfo> {
        // All-channels groups send a single entry with a null channel and the all-channels flag
        // set; other groups send one entry per channel with the same repeat and recording options.
        return if (seriesGroup.isAcrossAllChannels) {
            listOf(CreateSeriesChannelInfo(null, seriesGroup.allowRepeatRecording, seriesGroup.recordingOption, true))
        } else {
            seriesGroup.channelIds.map {
                CreateSeriesChannelInfo(it, seriesGroup.allowRepeatRecording, seriesGroup.recordingOption, false)
            }
        }
    }

    /**
     * Stores the series from a series response and reports the channels that failed.
     */
    private fun applySeriesResponse(
            response: SeriesRecordingResponse,
            action: String,
            seriesName: String?) {
        val seriesId = response.series_id

        val series = mutableListOf<SeriesRecording>()
        // Across all channels the server names no channel (null).
        val success = mutableListOf<String?>()
        val failed = mutableListOf<String?>()
        val errors = mutableListOf<ErrorWrapper>()

        // Splits results by channel. Example: three channels with one error give two stored
        // series, two successful channel ids, and one failed id with its error.
        response.series_recording_info.forEach { info ->
            if (info.error != null) {
                errors.add(info.error!!)
                failed.add(info.channel_id)
            } else {
                series.add(info.series_recording)
                success.add(info.channel_id)
            }
        }

        // Read before the series are saved below, so it still shows the repeat setting from before
        // this response.
        val seriesGroup = getSeriesGroup(seriesId)

        //  Series scheduled on some channels are stored even if other channels failed.
        series.forEach { seriesRecording: SeriesRecording ->
            if (action == "create") {
                // A newly created series gets the local current time as its creation time before
                // it is stored.
                seriesRecording.creation_time = TimeUtils.now()
            }
            modifyLocalSeriesRecordings(seriesRecording, action)
            recordingActionSuccess.onNext(ContentDataFactory.fromSeriesRecording(seriesRecording))
        }
        val firstSeries = series.firstOrNull()
        firstSeries?.let { firstSeries ->

            if (success.isNotEmpty()) {

                val seriesRecordingIds = series.map { it.id }

                AppLogger.getInstance().seriesRecordingLog.update(
                        firstSeries,
                        seriesRecordingIds.csv(),
                        success.csv()
                )

                logRecordingInfo(action)

                // A missing group counts as no repeat. So an update that turns repeats on for an
                // unknown group is treated as a change and refreshes the episodes.
                val storedAllowRepeat = seriesGroup?.allowRepeatRecording ?: false

                // Scheduled episodes are refreshed on create, or when the stored group's repeat
                // flag differs from the first returned series. The group is read before the local
                // save above, and a missing group counts as false.
                if (action == "create" || (storedAllowRepeat != firstSeries.allow_repeat_recording)) {
                    updateScheduledEpisodes(firstSeries, action)
                }
            }
        }

        //  Errors are not reported once a series across all channels was scheduled.
        if (success.isEmpty() || (firstSeries?.is_series_across_all_channels != true)) {
            if (errors.isNotEmpty()) {
                // Example from the split above: a create with one failed channel throws type 0
                // with hasSeriesCreated true, after the two good series were already stored and
                // emitted.
                val errorType = if (action != "create") 1 else 0
                val hasSeriesCreated = series.isNotEmpty()
                // Thrown inside doOnSuccess, so the caller receives it as the error of the
                // returned Completable.
                throw RecordingException(errorType, errors, hasSeriesCreated).also {
                    it.seriesName = seriesName
                    it.successfulChannelIds = success
                    it.failedChannelIds = failed
                }
            }
        }
    }

    /**
     * Sends a series action for a series group.
     */
    fun modifySeriesGroup(seriesGroup: SeriesGroup, action: String): Completable {
        // Passes no series name, so a RecordingException from an update or cancel here has a null
        // seriesName.
        return Single.defer { api.modifySeriesRecordings(action, seriesGroup.seriesId, buildChannelInfos(seriesGroup)) }
                .doOnSuccess { response ->
                    applySeriesResponse(response, action, null)
                }
                .toCompletable()
                .onErrorResumeNext { error ->
                    if (error is HttpException) handleSeriesHttpException(error) else Completable.error(error)
                }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Applies a series action to the local series storage.
     */
    @Synchronized
    fun modifyLocalSeriesRecordings(series: SeriesRecording?, actionType: String) {
        // The lock is on this single object, so stores and deletes of series recordings from
        // parallel cancel chunks do not interleave here.
        series ?: return
        // Create and update both save; cancel deletes. Any other action changes nothing and is
        // only logged.
        when (actionType) {
            "create" -> {
                recordingStorage.saveSeriesRecording(series)
                return
            }
            "update" -> {
                recordingStorage.saveSeriesRecording(series)
                return
            }
            "cancel" -> {
                recordingStorage.deleteSeriesRecording(series)
                return
            }
        }
        logDebug("modifyLocalSeriesRecordings {$actionType} not matched")
    }

    /**
     * Notifies the listeners about deleted recordings.
     */
    private fun notifyRecordingListeners(action: String, recording: Recording?) {
        // Only delete reaches the listeners, compared without regard to case; the listeners
        // receive the recording after its local removal.
        if ("delete".equals(action, ignoreCase = true)) {
            for (listener in listeners) {
                listener.onRecordingDeleted(recording)
            }
        }
    }

/****************************************************************************************************************
 ****************************************************************************************************************
 *******************************************                          *******************************************
 *******************************************           Logging        *******************************************
 *******************************************                          *******************************************
 *************************************************************************************                   ************
 *************************************************************************************                   ************
 ****************************************************************************************************************
 ****************************************************************************************************************/

    fun logRecordingInfo(action: String) {
        // Maps each action to a user-facing event label. Only exact lowercase matches publish an
        // event; any other string is only logged at debug level.
        when (action) {
            "create" -> AppLogger.getInstance().eventPublisher.onNext(RecordingEvent("Scheduled Recording"))
            "update" -> AppLogger.getInstance().eventPublisher.onNext(RecordingEvent("Updated Recording"))
            "cancel" -> AppLogger.getInstance().eventPublisher.onNext(RecordingEvent("Cancelled Recording"))
            "delete" -> AppLogger.getInstance().eventPublisher.onNext(RecordingEvent("Deleted Recording"))
            else -> logDebug("logRecordingInfo {$action} not matched")
        }
    }

    /**
     * The keepOnCancel flag matters only for "cancel": true saves the recording and false removes it. A
     * null recording changes nothing.
     */
    private fun modifyLocalIndividualRecordings(recording: Recording?, actionType: String, keepOnCancel: Boolean) {
        recording ?: return
        // Create and update both save, so storing an existing recording again is how the stored
        // copy is updated.
        when (actionType) {
            "create" -> recordingStorage.saveRecording(recording)
            "update" -> recordingStorage.saveRecording(recording)
            "cancel" -> if (keepOnCancel) recordingStorage.saveRecording(recording) else recordingStorage.deleteRecording(recording)
            "delete" -> recordingStorage.deleteRecording(recording)
            else -> logDebug("modifyLocalIndividualRecordings {$actionType} not matched")
        }
    }

}
