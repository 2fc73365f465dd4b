package com.symerex.client.connect.core.recording

import com.symerex.platform.core.dto.ErrorWrapper

/**
 * A series action that failed on some or all channels. errorType is 0 for create, 1 for another
 * series action and 2 for a series cancel.
 */
class RecordingException(
        @JvmField val errorType: Int,
        @JvmField val errors: List<ErrorWrapper>,
        @JvmField val hasSeriesCreated: Boolean) : Exception(errors.firstOrNull()?.message) {

    /** null stands for all channels. */
    var successfulChannelIds: List<String?> = emptyList()
    var failedChannelIds: List<String?> = emptyList()
    var seriesName: String? = null
}
