package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;

import app.core.common.base.feature.logging.LogPayload;

/**
 * Analytics details of the playback that ended: why it ended.
 */
public class MediaStats extends LogPayload {

    public enum EndReason { USER, SYSTEM_INTERRUPT }

    @SerializedName("video_end_reason")
    public String VideoEndReason;
    @SerializedName("video_end_reason_detail")
    public String VideoEndReasonDetail;
}
