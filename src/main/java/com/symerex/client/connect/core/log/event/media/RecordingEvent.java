package com.symerex.client.connect.core.log.event.media;

import com.symerex.client.connect.core.log.event.EventPayload;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;

import app.logging.AppLogger;

/**
 * An analytics event about a recording action ("Scheduled Recording", ...). Its payload carries
 * the content and user details its logging3.0 definition lists: a series recording's event
 * describes the series recording that RecordingManager filled in seriesRecordingLog just before.
 */
public class RecordingEvent {

    public final String name;
    public final EventPayload payload;

    public RecordingEvent(String name) {
        this.name = name;
        ContentInfo series = AppLogger.getInstance().seriesRecordingLog;
        this.payload = new EventPayload.Builder(name)
                .put("yes".equals(series.IsSeriesRecording) ? series : AppLogger.getInstance().contentInfo).userInfo().payload;
        series.resetContentInfo();
    }
}
