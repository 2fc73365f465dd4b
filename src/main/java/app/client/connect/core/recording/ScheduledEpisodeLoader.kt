package app.client.connect.core.recording

import app.client.connect.core.recording.api.RecordingApi
import com.symerex.client.connect.core.recording.RecordingManager
import com.symerex.client.rest.data.ScheduledEpisode
import rx.Single

/**
 * Loads the scheduled episodes of a series from the server into RecordingManager's storage.
 */
class ScheduledEpisodeLoader(private val api: RecordingApi) {

    /** With replace set, the series' stored episodes are replaced by the loaded ones. */
    fun loadEpisodes(seriesId: String, replace: Boolean): Single<List<ScheduledEpisode>> {
        return Single.defer { api.getScheduledEpisodes(seriesId) }
                .doOnSuccess { episodes -> RecordingManager.recordingStorage.saveScheduledEpisodes(seriesId, episodes, replace) }
    }
}
