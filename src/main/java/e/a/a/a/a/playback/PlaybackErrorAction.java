/*
 * Error callback for a failed channel start. It hides the progress indicator on the home screen's
 * player view and logs the error at ERROR level under ChannelPlaybackHelper's tag.
 */
package e.a.a.a.a.playback;

import com.symerex.client.connect.core.log.event.EventConstants;

import app.logging.AppLogger;
import app.controller.HomeScreen;
import app.controller.PlaybackObserver;

public final class PlaybackErrorAction implements rx.functions.Action1 {
    public final PlaybackObserver observer;

    public PlaybackErrorAction(PlaybackObserver playbackObserver) {
        this.observer = playbackObserver;
    }

    @Override
    public final void call(Object obj) {
        Throwable error = (Throwable) obj;
        ((HomeScreen) observer).playerView.hideProgress();
        // The throwable is added by string concatenation, so its toString (class name and message)
        // is logged rather than its stack trace.
        AppLogger.getInstance().log(ChannelPlaybackHelper.TAG, EventConstants.LogLevel.ERROR, "Failed to play unrestricted channel with error: " + error);
    }
}
