package app.recents;

import com.symerex.client.rest.data.RecentsListItem;

/**
 * The watch-history entry of one title.
 */
public class PlaybackSession {
    public final RecentsListItem listItem;

    public PlaybackSession(RecentsListItem listItem) {
        this.listItem = listItem;
    }
}
