package app.controller.content.detail;

import android.os.Bundle;
import android.view.View;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;

import app.series.PlayableEpisodeSelector;
import app.series.SeriesSeasons;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A recorded episode, and the episode of its series (refid) to play: the newest playable
 * recorded one, else the newest.
 */
public class EpisodeDetailsFragment extends DetailsFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) return;
        titleView.setText(contentData.title);
        String seriesId = getArguments().getString("refid");
        subscriptions.add(new SeriesSeasons(seriesId, RecordingManager.INSTANCE, RecordingUtils.INSTANCE).observeSeasons()
                .map(seasons -> (ContentData) new PlayableEpisodeSelector(seriesId).call(seasons.episodes))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(episode -> episodesView.setText(getString(R.string.episode_to_play, episode.title)),
                        error -> episodesView.setText(error.getMessage())));
        bindRecording();
    }

    /** A recording still to come or under way: record more at its end, or cancel it. */
    public void bindRecording() {
        boolean pending = contentData.recording != null && !RecordingUtils.INSTANCE.isFulfilled(contentData.recording);
        bindAction(postRollButton, pending,
                () -> RecordingManager.INSTANCE.applyRecordingAction(contentData.recording, POST_ROLL, "update"));
        cancelButton.setText(R.string.cancel_recording);
        bindAction(cancelButton, pending, () -> RecordingManager.INSTANCE.cancelRecording(contentData));
    }
}
