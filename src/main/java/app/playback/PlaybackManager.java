package app.playback;

import com.symerex.client.connect.core.media.UserExperienceModel;

import app.core.player.control.PlaybackController;
import app.core.playback.model.PlaybackItem;
import app.playback.state.CurrentPlayback;

/**
 * Holds the player of the device and tells what it is playing.
 */
public final class PlaybackManager {
    private static final PlaybackManager INSTANCE = new PlaybackManager();

    public PlaybackController controller = new PlaybackController();
    /** What the user last watched and how (live or not): the home screen's model. */
    public UserExperienceModel experienceModel = new UserExperienceModel();

    public static PlaybackManager getInstance() {
        return INSTANCE;
    }

    /** What the player plays now, or null. */
    public CurrentPlayback getCurrent() {
        return controller.currentPlayback;
    }

    public PlaybackItem getCurrentItem() {
        return getCurrent() == null ? null : new PlaybackItem(getCurrent());
    }
}
