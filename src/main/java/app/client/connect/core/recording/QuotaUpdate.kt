package app.client.connect.core.recording

import com.symerex.client.connect.core.recording.QuotaChangeType
import com.symerex.client.connect.core.recording.QuotaType

/**
 * Published on RecordingManager.quotaChangePublisher when the recording quota type changes.
 * [changed] is false for the first type seen after start, which has nothing to compare with.
 */
class QuotaUpdate(@JvmField val quotaType: QuotaType, previousType: QuotaType?) {

    @JvmField
    val changed: Boolean = previousType != null && previousType != quotaType

    @JvmField
    val changeType: QuotaChangeType = when {
        !changed -> QuotaChangeType.NONE
        quotaType.ordinal < previousType!!.ordinal -> QuotaChangeType.DOWNGRADE
        else -> QuotaChangeType.UPGRADE
    }
}
