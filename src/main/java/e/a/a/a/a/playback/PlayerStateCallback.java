package e.a.a.a.a.playback;

import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
import app.playback.PlaybackManager;
import app.playback.state.CurrentPlayback;

/**
 * Follows the player's state on the media session for the home screen: once a stream plays (or
 * waits, paused, to be started), the spinner and the tuning screen give way to it; when a catch-up
 * program reaches its end, the program after it on its channel plays.
 */
public final class PlayerStateCallback extends MediaControllerCompat.Callback {
    public final HomeScreen homeScreen;

    public PlayerStateCallback(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        UiFragmentNavigator navigator = (UiFragmentNavigator) homeScreen.fragmentListener;
        if (state.getState() == PlaybackStateCompat.STATE_PLAYING || state.getState() == PlaybackStateCompat.STATE_PAUSED) {
            homeScreen.hideLoading();
            navigator.hideLoadingFragment();
        } else if (state.getState() == PlaybackStateCompat.STATE_STOPPED) {
            // A stop the app asks for drops what plays first; a stream that ends keeps it.
            CurrentPlayback ended = PlaybackManager.getInstance().getCurrent();
            if (ended != null && ended.contentData.isCatchup()) {
                ChannelPlaybackHelper.playNextCatchup(navigator, homeScreen, ended.contentData);
            }
        }
    }
}
