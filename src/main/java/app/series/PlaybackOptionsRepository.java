package app.series;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.MobiRestConnector;

import app.core.ContentDataFactory;

import rx.Observable;

/**
 * The playback options of a shared ref (the same show's airings and on-demand assets), from the
 * guide.
 */
public final class PlaybackOptionsRepository {
    private PlaybackOptionsRepository() {
    }

    /** The shared ref with its assets; nothing when the guide does not know it. */
    public static Observable<ContentData> fetchPlaybackOptions(String sharedRefId, String seriesId) {
        return AppManager.services.getGuideApi()
                .getSharedRefDetails(AppManager.services.getEpgDmaManager().getActiveRegion(), MobiRestConnector.CACHE_TIME_DEFAULT,
                        AppManager.services.getProfileManager().getActiveProfileId(), sharedRefId)
                .flatMap(response -> response.shared_refs == null ? Observable.empty() : Observable.from(response.shared_refs))
                .map(ContentDataFactory::fromSharedRef);
    }
}
