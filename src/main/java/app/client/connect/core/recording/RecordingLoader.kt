/*
 * Loads one recording by program id and starts or stops background loading.
 */
package app.client.connect.core.recording

import com.symerex.client.rest.data.Recording
import rx.Single

interface RecordingLoader {
    fun loadSingleRecording(programId: String): Single<Recording>
    fun start()
    fun stop()
}
