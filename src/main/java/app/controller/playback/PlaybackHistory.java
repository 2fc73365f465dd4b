package app.controller.playback;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.recents.PlaybackSource;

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

    /** The saved stop position in seconds, else the watch history's resume point, or null. */
    public static String getOffset(String contentId) {
        String offset = contentId == null ? null : offsets.get(contentId);
        PlaybackSource recents = offset == null && contentId != null ? AppManager.services.playbackSource() : null;
        long position = recents != null ? recents.getResumePosition(contentId) : 0;
        return position > 0 ? String.valueOf(position) : offset;
    }
}
