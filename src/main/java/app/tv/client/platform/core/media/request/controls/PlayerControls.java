package app.tv.client.platform.core.media.request.controls;

import android.view.View;
import android.widget.Button;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.featureflags.FeatureFlags;

import app.playback.PlaybackManager;
import app.playback.state.CurrentPlayback;

/**
 * The player's control panel: whether it offers recording, and its buttons.
 */
public class PlayerControls {
    /** Set by each launch: whether its content may show the record button. */
    public boolean showRecordBtn = true;
    public ControlsView controlsView;

    public CurrentPlayback getCurrentPlayback() {
        return PlaybackManager.getInstance().getCurrent();
    }

    /** The buttons of the panel. */
    public final class ControlsView {
        public final Button recordButton;

        public ControlsView(Button recordButton) {
            this.recordButton = recordButton;
        }

        /** The record button is offered for live TV and programs, when recording is on. */
        public void setupRecordBtn(ContentData content) {
            boolean recordable = content.type == ContentData.Type.CHANNEL || content.type == ContentData.Type.PROGRAM;
            recordButton.setVisibility(showRecordBtn && recordable && FeatureFlags.isRecordingEnabled() ? View.VISIBLE : View.GONE);
        }
    }
}
