package e.a.a.a.a.recording;

import android.view.View;

/**
 * Keeps the play button as the view to focus when the screen comes back.
 */
public class PlayButtonFocusListener implements View.OnFocusChangeListener {
    public final MovieRecordingDetailsFragment fragment;

    public PlayButtonFocusListener(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            fragment.focusedViewId = view.getId();
        }
    }
}
