package app.tv.client.platform.ui.playback.host;

import app.controller.ui.UiFragmentListener;

/**
 * The screen stack shown over the player, which a launch clears before playing.
 */
public final class PlaybackHost {
    public final UiFragmentListener listener;

    public PlaybackHost(UiFragmentListener listener) {
        this.listener = listener;
    }
}
