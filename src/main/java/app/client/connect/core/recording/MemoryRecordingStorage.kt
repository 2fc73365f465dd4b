/*
 * Stores recordings, series recordings, per-series scheduled episodes and one usage summary in
 * plain maps guarded by the instance's lock. Each getter returns a fresh list copy, so callers may
 * iterate while other threads save. The finders that take no lock filter the getRecordings or
 * getAllSeriesRecordings snapshot, so a subclass that overrides those, as RecordingDatabase does
 * for recordings, changes them too. refreshSeriesEpisodes ties the two series maps together by
 * trimming episodes to the channels still recorded.
 */
package app.client.connect.core.recording

import app.client.connect.core.recording.storage.RecordingStorage
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingUsageSummary
import com.symerex.client.rest.data.ScheduledEpisode
import com.symerex.client.rest.data.SeriesRecording

/**
 * Keeps recordings in memory, keyed by recording id, for the life of the process.
 */
open class MemoryRecordingStorage : RecordingStorage {

    /**
     * Insertion order is kept, so lists come back in first-save order; saving an existing id
     * replaces the value without moving it.
     */
    private val recordings = LinkedHashMap<String, Recording>()
    private val seriesRecordings = LinkedHashMap<String, SeriesRecording>()
    /**
     * Keyed by series id; a series with no entry reads as an empty list.
     */
    private val scheduledEpisodes = HashMap<String, List<ScheduledEpisode>>()
    private var usageSummary: RecordingUsageSummary? = null

    @Synchronized
    override fun getRecordings(): List<Recording> = recordings.values.toList()

    @Synchronized
    override fun getRecording(recordingId: String) = recordings[recordingId]

    override fun getRecordingForProgram(programId: String) = getRecordings().firstOrNull { it.program_id == programId }

    override fun getRecordingIdsForSharedRef(sharedRefId: String) =
            getRecordings().filter { it.shared_ref_id == sharedRefId }.map { it.id }

    override fun getOngoingEpisodeRecordings(seriesId: String, channelIds: List<String?>): Iterable<Recording> =
            getRecordings().filter {
                // A null entry in channelIds means any channel, so listOf(null) matches every
                // ongoing recording of the series.
                it.series_id == seriesId && (null in channelIds || it.channel_id in channelIds) && it.recording_status == "ongoing"
            }

    @Synchronized
    override fun saveRecordings(recordings: List<Recording>, replaceAll: Boolean) {
        // With replaceAll a recording missing from the new list is dropped, otherwise it stays;
        // among duplicate ids in the list the last one wins.
        if (replaceAll) this.recordings.clear()
        recordings.forEach { this.recordings[it.id] = it }
    }

    @Synchronized
    override fun saveRecording(recording: Recording) {
        recordings[recording.id] = recording
    }

    @Synchronized
    override fun deleteRecording(recording: Recording) {
        recordings.remove(recording.id)
    }

    @Synchronized
    override fun getAllSeriesRecordings(): List<SeriesRecording> = seriesRecordings.values.toList()

    @Synchronized
    override fun getSeriesRecording(seriesRecordingId: String) = seriesRecordings[seriesRecordingId]

    override fun getSeriesRecordings(seriesId: String) = getAllSeriesRecordings().filter { it.series_id == seriesId }

    override fun getSeriesRecordingIds(seriesId: String) = getSeriesRecordings(seriesId).map { it.id }

    @Synchronized
    override fun saveSeriesRecording(seriesRecording: SeriesRecording) {
        seriesRecordings[seriesRecording.id] = seriesRecording
    }

    @Synchronized
    override fun deleteSeriesRecording(seriesRecording: SeriesRecording) {
        seriesRecordings.remove(seriesRecording.id)
    }

    @Synchronized
    override fun getScheduledEpisodes(seriesId: String) = scheduledEpisodes[seriesId] ?: emptyList()

    @Synchronized
    override fun saveScheduledEpisodes(seriesId: String, episodes: List<ScheduledEpisode>, replace: Boolean) {
        // Without replace the new episodes are appended with no duplicate check; with it, a copy
        // of the list is stored.
        scheduledEpisodes[seriesId] = if (replace) episodes.toList() else getScheduledEpisodes(seriesId) + episodes
    }

    /**
     * Keeps only the scheduled episodes on channels the series is still recorded on.
     */
    @Synchronized
    override fun refreshSeriesEpisodes(seriesId: String) {
        val series = getSeriesRecordings(seriesId)
        val allChannels = series.any { it.is_series_across_all_channels }
        val channels = series.map { it.channel_id }.toSet()
        // Example: series recordings on channels A and B, none across all channels, keep only
        // episodes on A or B; with no series recordings left, channels is empty and every episode
        // is removed.
        scheduledEpisodes[seriesId] = getScheduledEpisodes(seriesId).filter { allChannels || it.channel_id in channels }
    }

    @Synchronized
    override fun getUsageSummary() = usageSummary

    @Synchronized
    override fun saveUsageSummary(usage: RecordingUsageSummary?) {
        usageSummary = usage
    }
}
