/*
 * Click handler that asks the fragment's listener, as a UiFragmentNavigator, to open the
 * fragment's content, read at click time so a refreshed recording is the one opened.
 */
package e.a.a.a.a.recording;

import android.view.View;

import app.controller.UiFragmentNavigator;

/**
 * Opens the details of the recorded movie's program.
 */
public class InfoButtonClickListener implements View.OnClickListener {
    public final MovieRecordingDetailsFragment fragment;

    public InfoButtonClickListener(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((UiFragmentNavigator) fragment.listener).openContent(fragment.contentData);
    }
}
