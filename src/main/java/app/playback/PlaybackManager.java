package app.playback;

import app.core.player.control.PlaybackController;
import app.playback.state.CurrentPlayback;

/**
 * Holds the player of the device and tells what it is playing.
 */
public final class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    public PlaybackController controller = new PlaybackController();

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    /** What the player plays now, or null. */
    public CurrentPlayback getCurrent() {
        return controller.currentPlayback;
    }
}
