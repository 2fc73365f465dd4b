/*
 * Receives each successful recording action's content and, when it is for the same program as the
 * shown recording, stores it on the fragment and redraws the buttons.
 */
package e.a.a.a.a.recording;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Action1;

/**
 * Rebuilds the buttons when a recording action succeeded on the recording shown.
 */
public class RecordingActionObserver implements Action1<ContentData> {
    public final MovieRecordingDetailsFragment fragment;

    public RecordingActionObserver(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(ContentData content) {
        ContentData shown = fragment.contentData;
        // Skipped when either side has no recording or the view is gone, so a destroyed screen is
        // never redrawn.
        if (content.recording != null && shown != null && shown.recording != null
                && content.recording.program_id.equals(shown.recording.program_id) && fragment.getView() != null) {
            fragment.contentData = content;
            MovieRecordingDetailsFragment.updateButtons(fragment);
        }
    }
}
