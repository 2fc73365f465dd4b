/*
 * Handles an error during a catchup fetch by passing the held listener and observer to
 * ChannelPlaybackHelper.handleError, together with a message built from the throwable's text.
 */
package e.a.a.a.a.playback;

import app.controller.PlaybackObserver;
import app.controller.ui.UiFragmentListener;

public final class CatchupErrorAction implements rx.functions.Action1 {
    public final UiFragmentListener listener;
    public final PlaybackObserver observer;

    public CatchupErrorAction(UiFragmentListener uiFragmentListener, PlaybackObserver playbackObserver) {
        this.listener = uiFragmentListener;
        this.observer = playbackObserver;
    }

    @Override
    public final void call(Object error) {
        // The emitted value must be a Throwable or the cast throws. A null message is appended as
        // the text "null".
        ChannelPlaybackHelper.handleError(this.listener, this.observer, "Error while fetching next catchup " + ((Throwable) error).getMessage());
    }
}
