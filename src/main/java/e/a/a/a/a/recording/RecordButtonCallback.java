package e.a.a.a.a.recording;

import app.controller.UiFragmentNavigator;

import rx.functions.Action0;

/**
 * The recording was deleted from its details screen: the screen is left.
 */
public class RecordButtonCallback implements Action0 {
    public final MovieRecordingDetailsFragment fragment;

    public RecordButtonCallback(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call() {
        ((UiFragmentNavigator) fragment.listener).goBack(true);
    }
}
