package app.controller.playback;

import com.symerex.client.connect.core.datasources.ContentData;

import app.playback.PlaybackManager;
import app.playback.state.CurrentPlayback;

/**
 * What the home screen's player is playing, and whether it plays behind the background-playback
 * screen.
 */
public class PlayerState {
    public static boolean backgroundPlayback;

    /** The content the player plays; null when nothing. */
    public ContentData getCurrentContent() {
        CurrentPlayback current = PlaybackManager.getInstance().getCurrent();
        return current == null ? null : current.contentData;
    }
}
