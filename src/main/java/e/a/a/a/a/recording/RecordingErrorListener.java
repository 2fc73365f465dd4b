/*
 * Retry callback for a recording error. Cancel leaves the details screen with goBack(true), and
 * retry hands the fragment's arguments to its retry handler.
 */
package e.a.a.a.a.recording;

import app.tv.client.platform.core.error.retry.RetryCallback;
import app.controller.UiFragmentNavigator;

public class RecordingErrorListener implements RetryCallback {
    public final MovieRecordingDetailsFragment fragment;

    public RecordingErrorListener(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        ((UiFragmentNavigator) this.fragment.listener).goBack(true);
    }

    @Override
    public void onRetry() {
        // getArguments() is null for a fragment created without arguments, and that null is passed
        // on as it is.
        fragment.retryHandler.retry(fragment.getArguments());
    }
}
