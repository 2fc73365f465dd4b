package com.symerex.client.rest.data;

import com.symerex.platform.core.dto.ErrorWrapper;

import java.util.List;

/** Answer to a series cancel: one entry per channel, with an error when that channel failed. */
public class CancelSeriesResponse {
    public List<ChannelInfo> cancel_series_channel_info;

    public static class ChannelInfo {
        public String series_id;
        public String channel_id;
        public ErrorWrapper error;
    }
}
