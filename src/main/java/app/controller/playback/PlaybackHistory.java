package app.controller.playback;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The channel tuned last, and where the user stopped watching each content item.
 */
public final class PlaybackHistory {
    public static ContentData lastChannel;
    /** Stop positions in seconds, by content id. */
    static final Map<String, String> offsets = new ConcurrentHashMap<>();

    private PlaybackHistory() {
    }

    public static ContentData getLastChannel() {
        return lastChannel;
    }

    public static void saveOffset(String contentId, long seconds) {
        offsets.put(contentId, String.valueOf(seconds));
    }

    /** The saved stop position in seconds, or null. */
    public static String getOffset(String contentId) {
        return contentId == null ? null : offsets.get(contentId);
    }
}
