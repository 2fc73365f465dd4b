/*
 * Starts a replay: launch casts the option to ContentData, marks the request to start over with
 * seeking on and a startover source tag, and PlayerLauncher plays it through the given navigator
 * and home screen.
 */
package app.controller.playback;

import com.symerex.client.connect.core.datasources.ContentData;

import app.controller.HomeScreen;
import app.controller.ui.UiFragmentListener;
import app.core.resume.playback.PlaybackRequest;
import e.a.a.a.a.playback.PlayerLauncher;

/**
 * Plays a replay option (start over or catch-up of a program) from its beginning.
 */
public final class PlaybackLaunchHelper {
    public static final PlaybackLaunchHelper instance = new PlaybackLaunchHelper();

    public void launch(Object option, UiFragmentListener navigator, HomeScreen homeScreen) {
        // The option has to be a ContentData, otherwise the cast throws.
        PlaybackRequest request = new PlaybackRequest((ContentData) option);
        request.startOver = true;
        request.seekEnabled = true;
        request.sourceTag = "startover";
        new PlayerLauncher(navigator, homeScreen).play(request);
    }
}
