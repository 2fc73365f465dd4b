/*
 * Models one series recording rule for a series and channel; Gson reads it through
 * SeriesRecording$TypeAdapter, which Stag.Factory supplies.
 */
package com.symerex.client.rest.data;

/**
 * A series recording rule. The fields follow SeriesRecording$TypeAdapter.
 */
public class SeriesRecording {
    public long _objectId;
    public String series_id;
    public String channel_id;
    public String profile_id;
    public String id;
    public String name;
    public long creation_time;
    public boolean allow_repeat_recording;
    public String post_roll_duration;
    public boolean is_series_across_all_channels;
}
