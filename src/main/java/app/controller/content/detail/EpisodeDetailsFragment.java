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
    }
}
