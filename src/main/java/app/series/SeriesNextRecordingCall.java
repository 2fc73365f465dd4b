/*
 * Returns, when invoked, an observable holding the next individually scheduled recording of the
 * series as ContentData, or an empty observable when the series has no scheduled recordings. The
 * recordings come from RecordingUtils, are ordered by RecordingComparator, and the first one is
 * converted through ContentDataFactory.fromRecording.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import app.core.ContentDataFactory;
import app.logging.AppLogger;
import app.controller.AppUtils;

import java.util.Collections;
import java.util.List;

import rx.internal.operators.EmptyObservableHolder;
import rx.internal.util.ScalarSynchronousObservable;

public final class SeriesNextRecordingCall implements rx.functions.Func0 {
    public final SeriesDetailsDataSource series;

    @Override
    public final Object call() {
        List allUpcomingRecordings = RecordingUtils.INSTANCE.getScheduledRecordings(series.seriesId);
        if (AppUtils.hasItems(allUpcomingRecordings)) {
            AppLogger.getInstance().log(SeriesDetailsDataSource.TAG, EventConstants.LogLevel.DEBUG, "Series has Individually Scheduled Recordings. Finding first upcoming recording");
            // The list from getScheduledRecordings is sorted in place, and index 0 is whichever
            // recording RecordingComparator ranks first.
            Collections.sort(allUpcomingRecordings, RecordingComparator.INSTANCE);
            ContentData contentData = ContentDataFactory.fromRecording((Recording) allUpcomingRecordings.get(0));
            return ScalarSynchronousObservable.create(contentData);
        }
        return EmptyObservableHolder.instance();
    }

    public SeriesNextRecordingCall(SeriesDetailsDataSource series) {
        this.series = series;
    }
}
