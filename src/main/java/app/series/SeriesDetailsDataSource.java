package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.controller.AppUtils;
import rx.Observable;

/** The series details screen's data: next recording and upcoming airings. */
public class SeriesDetailsDataSource extends SeriesDataSource {
    public static final String TAG = "SeriesDetailsDataSource";

    public SeriesDetailsDataSource(String seriesId) {
        super(seriesId);
    }

    /** The earliest scheduled recording, else the next airing the series recording takes. */
    public Observable<ContentData> loadNextRecording() {
        return Observable.defer(new SeriesNextRecordingCall(this)).switchIfEmpty(Observable.defer(new SeriesUpcomingLoader(this)));
    }

    /** The airings of the episodes that are scheduled and not yet recorded. */
    public Observable<ContentData> loadUpcomingAirings(List<ContentData> episodes) {
        return Observable.from(episodes).filter(episode -> AppUtils.hasItems(episode.getSharedAssets()))
                .concatMap(episode -> new UpcomingProgramSource(episode).loadUpcomingPrograms());
    }
}
