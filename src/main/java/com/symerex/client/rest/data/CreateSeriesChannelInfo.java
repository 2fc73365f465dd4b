package com.symerex.client.rest.data;

/** One channel of a series recording request; a null channel id with the across-all flag means every channel. */
public class CreateSeriesChannelInfo {
    public String channel_id;
    public boolean allow_repeat_recording;
    public String post_roll_duration;
    public boolean is_series_across_all_channels;

    public CreateSeriesChannelInfo(String channel_id, boolean allow_repeat_recording, String post_roll_duration,
                                   boolean is_series_across_all_channels) {
        this.channel_id = channel_id;
        this.allow_repeat_recording = allow_repeat_recording;
        this.post_roll_duration = post_roll_duration;
        this.is_series_across_all_channels = is_series_across_all_channels;
    }
}
