/*
 * Returns, when invoked, an observable of at most one upcoming program for a series that has a
 * series recording set. It asks the guide API for the series' programs, filters the result items
 * and converts them to content, then keeps the first one that UpcomingRecordingFilter accepts. A
 * series without a recording set, or one where hasSeriesRecording is false, gives an empty
 * observable.
 */
package app.series;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.MobiRestConnector;

import app.logging.AppLogger;
import app.media.client.core.common.search.SearchResultFilter;
import app.media.client.core.common.search.SearchResultItems;
import app.media.client.core.common.search.SearchResultToContent;
import app.media.client.core.common.util.RegionUtils;
import app.controller.AppUtils;
import app.vending.bridge.DateFormatUtils;

import rx.internal.operators.EmptyObservableHolder;
import rx.schedulers.Schedulers;

public final class SeriesUpcomingLoader implements rx.functions.Func0 {
    public final SeriesDetailsDataSource series;

    @Override
    public final Object call() {
        if (RecordingUtils.INSTANCE.isSeriesRecordingSet(series.seriesId)) {
            AppLogger.getInstance().log(SeriesDetailsDataSource.TAG, EventConstants.LogLevel.DEBUG, "Series Recording Set. Loading upcoming programs scheduled for recording.");
            String seriesId = series.seriesId;
            RecordingUtils recordingUtils = RecordingUtils.INSTANCE;
            String channelId = recordingUtils.getSeriesChannelId(seriesId);
            rx.Observable upcomingRecordings;
            // hasSeriesRecording is checked separately from isSeriesRecordingSet above; when it
            // fails, no request is sent and the result is empty.
            if (!recordingUtils.hasSeriesRecording(seriesId)) {
                upcomingRecordings = EmptyObservableHolder.instance();
            } else {
                SearchRequest request = new SearchRequest();
                request.setParameter("ref_types", "program");
                request.setSort("start_time", "asc");
                // Only one page of ten programs, sorted by start time ascending, is requested, so
                // programs later than these ten are never considered.
                request.setPageSize(10);
                request.addFilter("series_id", seriesId);
                request.addFilter("start_time", String.valueOf(DateFormatUtils.getStartTime(5)));
                // 14 days in seconds
                request.addFilter("timeslice", String.valueOf(1209600));
                String userRegions = RegionUtils.getUserRegions();
                request.setRegions(userRegions);
                // The channel filter is added only when the series recording names a channel;
                // otherwise programs on any channel match.
                if (AppUtils.hasText(channelId)) {
                    request.addFilter("channel_id", channelId);
                }
                // The request runs on the io scheduler, and each response is flattened into items,
                // filtered and mapped to content.
                upcomingRecordings = AppManager.services.getGuideApi().searchDetails(MobiRestConnector.CACHE_TIME_DEFAULT, request.params).subscribeOn(Schedulers.io()).flatMap(SearchResultItems.INSTANCE)
                        .filter(SearchResultFilter.INSTANCE).map(SearchResultToContent.INSTANCE).asObservable();
            }
            // take(1) completes the stream after the first accepted program and unsubscribes from
            // the rest.
            return upcomingRecordings.filter(UpcomingRecordingFilter.INSTANCE).take(1);
        }
        return EmptyObservableHolder.instance();
    }

    public SeriesUpcomingLoader(SeriesDetailsDataSource series) {
        this.series = series;
    }
}
