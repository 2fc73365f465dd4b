/*
 * Click handler that builds a new PlayerLauncher from the fragment's listener and host on each
 * click and plays a request made from the fragment's content as it is at that moment.
 */
package e.a.a.a.a.recording;

import android.view.View;

import app.core.resume.playback.PlaybackRequest;
import e.a.a.a.a.playback.PlayerLauncher;

/**
 * Plays the recording from its start.
 */
public class PlayButtonClickListener implements View.OnClickListener {
    public final MovieRecordingDetailsFragment fragment;

    public PlayButtonClickListener(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new PlayerLauncher(fragment.listener, fragment.host).play(new PlaybackRequest(fragment.contentData));
    }
}
