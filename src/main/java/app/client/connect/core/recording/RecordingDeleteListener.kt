/*
 * Callback told of a deleted recording, which may be null.
 */
package app.client.connect.core.recording

import com.symerex.client.rest.data.Recording

interface RecordingDeleteListener {
    fun onRecordingDeleted(recording: Recording?)
}
