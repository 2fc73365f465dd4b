package com.symerex.client.rest.data;

import com.symerex.platform.core.dto.ErrorWrapper;

import java.util.List;

/** Answer to a series create or modify: one entry per channel, with a series record or an error. */
public class SeriesRecordingResponse {
    public String series_id;
    public List<SeriesRecordingInfo> series_recording_info;

    public static class SeriesRecordingInfo {
        public String channel_id;
        public SeriesRecording series_recording;
        public ErrorWrapper error;
    }
}
