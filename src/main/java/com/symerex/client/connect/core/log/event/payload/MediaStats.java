package com.symerex.client.connect.core.log.event.payload;

/**
 * Media statistics of the current playback session; the end reason and its detail are set when
 * playback is ended from outside the player.
 */
public class MediaStats {
    public String VideoEndReason;
    public String VideoEndReasonDetail;

    public enum EndReason {
        USER,
        SYSTEM_INTERRUPT
    }
}
