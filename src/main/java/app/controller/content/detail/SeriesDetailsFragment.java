package app.controller.content.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.client.connect.core.recording.SeriesGroup;
import app.media.client.core.common.comparators.SeasonInfoComparator;
import app.media.client.core.common.content.model.SeasonInfo;
import app.search.api.SearchRepository;
import app.series.SeriesDetailsFetcher;
import app.series.SeriesFirstEpisodeSelector;
import app.series.SeriesSeasons;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A recorded series: the series loaded by its id (refid) for its name, and its recorded episodes
 * season by season.
 */
public class SeriesDetailsFragment extends DetailsFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) return;
        String seriesId = getArguments().getString("refid");
        SearchRepository repository = AppManager.services.getSearchRepository();
        subscriptions.add(repository.fetchSeriesById(seriesId)
                .flatMap(new SeriesDetailsFetcher(repository, seriesId))
                .map(new SeriesFirstEpisodeSelector(seriesId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(series -> titleView.setText(((ContentData) series).title),
                        error -> titleView.setText(((Throwable) error).getMessage())));

        SeriesSeasons seasons = new SeriesSeasons(seriesId, RecordingManager.INSTANCE, RecordingUtils.INSTANCE);
        subscriptions.add(seasons.observeSeasons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(all -> showSeasons(seasons), error -> episodesView.setText(error.getMessage())));
        bindSeriesRecording(seriesId);
    }

    /** A series recorded on its channels: change the post-roll of the whole series, or cancel it. */
    public void bindSeriesRecording(String seriesId) {
        SeriesGroup group = RecordingManager.INSTANCE.getSeriesGroup(seriesId);
        bindAction(postRollButton, group != null, () -> {
            group.recordingOption = POST_ROLL;
            return RecordingManager.INSTANCE.modifySeriesGroup(group, "update");
        });
        cancelButton.setText(R.string.cancel_series_recording);
        bindAction(cancelButton, group != null, () -> RecordingManager.INSTANCE.cancelSeries(seriesId));
    }

    public void showSeasons(SeriesSeasons seasons) {
        List<SeasonInfo> seasonList = seasons.getSeasons();
        Collections.sort(seasonList, new SeasonInfoComparator());
        List<String> lines = new ArrayList<>();
        for (SeasonInfo season : seasonList) {
            List<String> titles = new ArrayList<>();
            for (ContentData episode : seasons.getSortedEpisodes(season.seasonNumber)) titles.add(episode.title);
            lines.add(getString(R.string.season_episodes, season.seasonNumber, TextUtils.join(", ", titles)));
        }
        episodesView.setText(TextUtils.join("\n", lines));
    }
}
