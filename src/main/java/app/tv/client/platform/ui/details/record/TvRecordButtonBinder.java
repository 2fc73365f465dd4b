package app.tv.client.platform.ui.details.record;

import android.view.View;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.ui.AnimatedButton;

import app.controller.PlaybackObserver;
import app.controller.content.detail.DetailsFragment;
import app.controller.ui.UiFragmentListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * Binds the record button of a details screen. On a recording it deletes the recording (cancels it
 * while still to come) and, once that went through, runs onChanged.
 */
public class TvRecordButtonBinder {
    public final UiFragmentListener listener;
    public final PlaybackObserver host;

    public TvRecordButtonBinder(UiFragmentListener listener, PlaybackObserver host) {
        this.listener = listener;
        this.host = host;
    }

    /** mode: the screen the button is on (3 = recording details). */
    public void bind(AnimatedButton button, ContentData content, int mode, Action0 onChanged) {
        if (content.recording == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        boolean pending = !RecordingUtils.INSTANCE.isFulfilled(content.recording);
        button.setText(pending ? R.string.cancel_recording : R.string.delete_recording);
        button.setOnClickListener(v -> (pending ? RecordingManager.INSTANCE.cancelRecording(content) : RecordingManager.INSTANCE.deleteRecording(content))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onChanged, error -> button.setText(R.string.delete_recording_failed)));
    }

    /** A recording still to come gets 30 more minutes at its end; the screen hears of it on the action success stream. */
    public void bindPostRoll(AnimatedButton button, ContentData content) {
        boolean pending = content.recording != null && !RecordingUtils.INSTANCE.isFulfilled(content.recording);
        button.setVisibility(pending && !DetailsFragment.POST_ROLL.equals(content.recording.post_roll_duration) ? View.VISIBLE : View.GONE);
        button.setOnClickListener(v -> RecordingManager.INSTANCE.applyRecordingAction(content.recording, DetailsFragment.POST_ROLL, "update")
                .subscribe(() -> { }, error -> { }));
    }
}
