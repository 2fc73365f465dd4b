package e.a.a.a.a.recording;

import android.os.Bundle;

/**
 * Loads the screen's recording again after a failed load.
 */
public class RecordingRetryHandler {
    public final MovieRecordingDetailsFragment fragment;

    public RecordingRetryHandler(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public void retry(Bundle arguments) {
        fragment.isFirstLoad = true;
        fragment.onViewCreated(fragment.getView(), arguments);
    }
}
