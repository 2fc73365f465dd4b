/*
 * Declares the local store of recordings, series recordings, scheduled episodes by series and the
 * usage summary; MemoryRecordingStorage implements it in maps and RecordingDatabase moves the
 * recordings into ObjectBox.
 */
package app.client.connect.core.recording.storage

import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingUsageSummary
import com.symerex.client.rest.data.ScheduledEpisode
import com.symerex.client.rest.data.SeriesRecording

/**
 * Local store of the user's recordings, series recordings, scheduled episodes and usage summary.
 */
interface RecordingStorage {
    fun getRecordings(): List<Recording>
    fun getRecording(recordingId: String): Recording?
    fun getRecordingForProgram(programId: String): Recording?
    fun getRecordingIdsForSharedRef(sharedRefId: String): List<String>
    /**
     * In MemoryRecordingStorage a null entry in channelIds matches every channel.
     */
    fun getOngoingEpisodeRecordings(seriesId: String, channelIds: List<String?>): Iterable<Recording>
    /**
     * replaceAll drops every stored recording before saving the list.
     */
    fun saveRecordings(recordings: List<Recording>, replaceAll: Boolean)
    fun saveRecording(recording: Recording)
    fun deleteRecording(recording: Recording)

    fun getAllSeriesRecordings(): List<SeriesRecording>
    fun getSeriesRecording(seriesRecordingId: String): SeriesRecording?
    fun getSeriesRecordings(seriesId: String): List<SeriesRecording>
    fun getSeriesRecordingIds(seriesId: String): List<String>
    fun saveSeriesRecording(seriesRecording: SeriesRecording)
    fun deleteSeriesRecording(seriesRecording: SeriesRecording)

    fun getScheduledEpisodes(seriesId: String): List<ScheduledEpisode>
    /**
     * replace swaps the series' episodes for the list; otherwise they are appended.
     */
    fun saveScheduledEpisodes(seriesId: String, episodes: List<ScheduledEpisode>, replace: Boolean)
    /**
     * Trims the series' episodes to the channels its series recordings still cover.
     */
    fun refreshSeriesEpisodes(seriesId: String)

    fun getUsageSummary(): RecordingUsageSummary?
    fun saveUsageSummary(usage: RecordingUsageSummary?)
}
