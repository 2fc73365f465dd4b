/*
 * On each record state change, rebuilds the record button in the player controls for the item
 * currently playing. Neither the recording flag nor the state value affects what it does.
 */
package e.a.a.a.a.playback;

import app.tv.client.platform.core.media.request.controls.PlayerControls;
import app.playback.state.CurrentPlayback;
import app.tv.client.platform.core.record.RecordStateListener;

public final class PlaybackStateListener implements RecordStateListener {
    public final PlayerFragment fragment;

    public PlaybackStateListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStateChanged(boolean recording, int state) {
        PlayerControls controls = this.fragment.playerControls;
        CurrentPlayback currentPlayback = controls.getCurrentPlayback();
        // With nothing playing there is no content to describe, so the button is left as it is.
        if (currentPlayback != null) {
            controls.controlsView.setupRecordBtn(currentPlayback.contentData);
        }
    }
}
