package app.controller.playback;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * The channel tuned last, played again when there is nothing else to resume.
 */
public final class PlaybackHistory {
    public static ContentData lastChannel;

    private PlaybackHistory() {
    }

    public static ContentData getLastChannel() {
        return lastChannel;
    }
}
