package com.symerex.client.connect.core.recording

import com.symerex.client.rest.data.ProgramData
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.SeriesRecording
import rx.Observable

/**
 * Look-ups and helpers over RecordingManager's local recording storage.
 */
object RecordingUtils {

    /** When false, scheduled episodes of a series are not reloaded after series actions. */
    var isRecordingSchedulingEnabled: Boolean = true

    private val storage get() = RecordingManager.recordingStorage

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

    /** A program that belongs to a series. */
    fun isSeriesEpisode(program: ProgramData): Boolean = !program.series_id.isNullOrEmpty()

    fun isSeriesRecorded(seriesId: String?, channelId: String?): Boolean =
            seriesId != null && getSeriesRecordingForChannel(seriesId, channelId) != null

    fun findSeriesRecording(seriesId: String): SeriesRecording? = storage.getSeriesRecordings(seriesId).firstOrNull()

    /** With a channel id, only a record on that channel (or across all channels) counts. */
    @JvmOverloads
    fun hasSeriesRecording(seriesId: String?, channelId: String? = null): Boolean = when {
        seriesId.isNullOrEmpty() -> false
        channelId == null -> storage.getSeriesRecordings(seriesId).isNotEmpty()
        else -> getSeriesRecordingForChannel(seriesId, channelId) != null
    }

    fun getSeriesRecordings(seriesId: String): List<SeriesRecording> = storage.getSeriesRecordings(seriesId)
}
