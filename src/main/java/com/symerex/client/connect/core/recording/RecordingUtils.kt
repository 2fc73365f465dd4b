package com.symerex.client.connect.core.recording

import com.symerex.client.connect.core.datasources.ContentData
import com.symerex.client.connect.core.login.ProfileManager
import com.symerex.client.connect.core.AppManager
import com.symerex.client.rest.MobiRestConnector
import com.symerex.client.rest.data.ProgramData
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.SeriesRecording
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse
import rx.Observable

/**
 * Look-ups and helpers over RecordingManager's local recording storage.
 */
object RecordingUtils {

    /** When false, scheduled episodes of a series are not reloaded after series actions. */
    var isRecordingSchedulingEnabled: Boolean = true

    private val storage get() = RecordingManager.recordingStorage

    fun findRecording(recordingId: String?): Recording? = recordingId?.let { storage.getRecording(it) }

    fun getFirstRecordingForProgram(programId: String?): Recording? =
            programId?.let { storage.getRecordingForProgram(it) }

    /** A recording the server returned without its program's details is not filled. */
    fun isRecordingFilled(recording: Recording): Boolean =
            !recording.name.isNullOrEmpty() && !recording.program_id.isNullOrEmpty()
                    && !recording.channel_id.isNullOrEmpty() && recording.start_time > 0

    /**
     * Copies the program's details into the fields the recording lacks; the recording window
     * defaults to the program's airing.
     */
    fun fillIndividualRecordingFromProgram(recording: Recording, program: ProgramData, action: String): Recording {
        if (recording.program_id.isNullOrEmpty()) recording.program_id = program.id
        if (recording.name.isNullOrEmpty()) recording.name = program.name
        if (recording.channel_id.isNullOrEmpty()) recording.channel_id = program.channel_id
        if (recording.description.isNullOrEmpty()) recording.description = program.description
        if (recording.series_id.isNullOrEmpty()) recording.series_id = program.series_id
        if (recording.series_name.isNullOrEmpty()) recording.series_name = program.series_name
        if (recording.shared_ref_id.isNullOrEmpty()) recording.shared_ref_id = program.shared_ref_id
        if (recording.genre_list.isNullOrEmpty()) recording.genre_list = program.genre_list
        if (recording.category.isNullOrEmpty()) recording.category = program.category
        if (recording.start_time <= 0) recording.start_time = program.start_time
        if (recording.end_time <= 0) recording.end_time = program.end_time
        if (recording.recording_start_time <= 0) recording.recording_start_time = recording.start_time
        if (recording.recording_end_time <= 0) recording.recording_end_time = recording.end_time
        if (action == "create" && recording.recording_status.isNullOrEmpty()) recording.recording_status = "scheduled"
        return recording
    }

    /** The series record for that channel, or the series' across-all-channels record. */
    fun getSeriesRecordingForChannel(seriesId: String, channelId: String?): SeriesRecording? {
        val records = storage.getSeriesRecordings(seriesId)
        return records.firstOrNull { it.channel_id == channelId }
                ?: records.firstOrNull { it.is_series_across_all_channels }
    }

    fun splitList(list: List<String>, size: Int): Observable<List<String>> = Observable.from(list.chunked(size))

    /** Whether the recording misses part of its program: it started late or ended early. */
    fun hasDiscontinuity(recording: Recording?): Boolean = recording != null && recording.recording_start_time > 0 &&
            (recording.recording_start_time > recording.start_time || recording.recording_end_time in 1 until recording.end_time)

    /** A program that belongs to a series. */
    fun isSeriesEpisode(program: ProgramData): Boolean = !program.series_id.isNullOrEmpty()

    fun isSeriesRecorded(seriesId: String?, channelId: String?): Boolean =
            seriesId != null && getSeriesRecordingForChannel(seriesId, channelId) != null

    fun findSeriesRecording(seriesId: String): SeriesRecording? = storage.getSeriesRecordings(seriesId).firstOrNull()

    /** Whether a content's recording type is the one of series recordings. */
    fun isSeriesRecording(recordingType: String?): Boolean = recordingType == "series"

    /** With a channel id, only a record on that channel (or across all channels) counts. */
    @JvmOverloads
    fun hasSeriesRecording(seriesId: String?, channelId: String? = null): Boolean = when {
        seriesId.isNullOrEmpty() -> false
        channelId == null -> storage.getSeriesRecordings(seriesId).isNotEmpty()
        else -> getSeriesRecordingForChannel(seriesId, channelId) != null
    }

    fun getSeriesRecordings(seriesId: String): List<SeriesRecording> = storage.getSeriesRecordings(seriesId)

    /** The recording window (start, end; epoch seconds) of the content's recording, else of its program. */
    fun getRecordingTimes(content: ContentData): Pair<Long, Long> {
        val recording = content.recording ?: content.id?.let { findById(it) }
        return when {
            recording != null -> Pair(recording.start_time, recording.end_time)
            content.program != null -> Pair(content.program.start_time, content.program.end_time)
            else -> Pair(0L, 0L)
        }
    }

    /** The programs airing a shared ref, as far as its assets are loaded. */
    fun getSharedRefPrograms(content: ContentData): List<ProgramData> =
            content.sharedAssets?.mapNotNull { it.program } ?: emptyList()

    fun findBySharedRefId(sharedRefId: String?): Recording? =
            sharedRefId?.let { id -> storage.getRecordings().firstOrNull { it.shared_ref_id == id } }

    fun findById(recordingId: String): Recording? = storage.getRecording(recordingId)
    /** The series' stored recordings, in any state. */
    fun getRecordings(seriesId: String?): List<Recording> = storage.getRecordings().filter { it.series_id == seriesId }

    fun getAllRecordings(seriesId: String?): List<Recording> = getRecordings(seriesId)

    /** Recorded, wholly or in part, or recording now. */
    fun isFulfilled(recording: Recording): Boolean = recording.recording_status in RecordingManager.completedStatuses

    /** Made by a device of the household rather than by the network recorder. */
    fun isLocal(recording: Recording): Boolean = !recording.client_device_id.isNullOrEmpty()

    /** The series' individually scheduled recordings, in a list the caller may sort. */
    fun getScheduledRecordings(seriesId: String?): MutableList<Recording> =
            getRecordings(seriesId).filter { it.recording_status == "scheduled" && it._category == "individual" }.toMutableList()

    fun isSeriesRecordingSet(seriesId: String?): Boolean = hasSeriesRecording(seriesId)

    /** The one channel the series is recorded on; null when it is recorded on all channels or not at all. */
    fun getSeriesChannelId(seriesId: String?): String? =
            seriesId?.let { findSeriesRecording(it) }?.takeUnless { it.is_series_across_all_channels }?.channel_id

    /** A recording of the program is scheduled. */
    fun isScheduled(program: ProgramData?): Boolean = getFirstRecordingForProgram(program?.id)?.recording_status == "scheduled"

    fun isRecorded(program: ProgramData?): Boolean = getFirstRecordingForProgram(program?.id)?.let { isFulfilled(it) } ?: false

    /** The shared refs' details, asked for batchSize ids at a time; one answer per batch, in order. */
    fun batchLoadSharedRefs(sharedRefIds: List<String>, batchSize: Int): Observable<SharedRefDetailsResponse> =
            splitList(sharedRefIds, batchSize).concatMap { ids ->
                AppManager.services.getGuideApi().getSharedRefDetails(null, MobiRestConnector.CACHE_TIME_DEFAULT, null, ids.joinToString(","))
            }

    /** The content's recording has finished, wholly or in part. */
    fun isCompleted(content: ContentData): Boolean =
            content.recording?.recording_status.let { it != null && it != "ongoing" && it in RecordingManager.completedStatuses }

    /** The content's recording is being recorded now. */
    fun isInProgress(content: ContentData): Boolean = content.recording?.recording_status == "ongoing"

    /** The name of the profile that made the content's recording; "" when unknown. */
    fun getProfileName(content: ContentData): String {
        val profileId = content.recording?.profile_id ?: return ""
        return ProfileManager.getInstance().profiles.firstOrNull { it.id == profileId }?.name ?: ""
    }

    /** A recording without an expiry time is kept until deleted by hand. */
    fun isProtected(recording: Recording): Boolean = recording.expiry_time == 0L
}
