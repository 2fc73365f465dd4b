package app.client.connect.core.recording

import com.symerex.client.rest.data.SeriesRecording

/**
 * The series recordings of one series, as one setting: the channels recorded on, whether every
 * channel is, whether repeats are recorded and the extra time (post-roll) option.
 */
class SeriesGroup(@JvmField val seriesId: String) {

    @JvmField
    val channelIds: MutableCollection<String> = LinkedHashSet()
    @JvmField
    var isAcrossAllChannels = false
    @JvmField
    var allowRepeatRecording = false
    @JvmField
    var recordingOption: String? = null

    fun add(series: SeriesRecording) {
        series.channel_id?.let { channelIds.add(it) }
        isAcrossAllChannels = isAcrossAllChannels || series.is_series_across_all_channels
        allowRepeatRecording = series.allow_repeat_recording
        recordingOption = series.post_roll_duration
    }
}
