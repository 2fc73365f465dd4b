package app.controller.content.detail;

import android.os.Bundle;
import android.view.View;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.controller.AppUtils;
import app.media.client.core.common.comparators.SeasonInfoComparator;
import app.media.client.core.common.content.model.SeasonInfo;
import app.recents.RecentsQuery;
import app.series.PlayableEpisodeSelector;
import app.series.RecentEpisodeMatcher;
import app.series.SeriesSeasons;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A recorded episode, and the episode of its series (refid) to play: the one the watch history
 * resumes, else the newest playable recorded one, else the newest.
 */
public class EpisodeDetailsFragment extends DetailsFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() == null) return;
        titleView.setText(contentData.title);
        String seriesId = getArguments().getString("refid");
        SeriesSeasons seasons = new SeriesSeasons(seriesId, RecordingManager.INSTANCE, RecordingUtils.INSTANCE);
        subscriptions.add(seasons.observeSeasons()
                .flatMap(loaded -> episodeToPlay(seriesId, episodesShown(seasons)))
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

    /** The series' episodes as its screen shows them: newest season first, each season's newest episode first. */
    public static List<ContentData> episodesShown(SeriesSeasons seasons) {
        List<SeasonInfo> seasonList = seasons.getSeasons();
        Collections.sort(seasonList, new SeasonInfoComparator());
        List<ContentData> episodes = new ArrayList<>();
        for (SeasonInfo season : seasonList) episodes.addAll(seasons.getSortedEpisodes(season.seasonNumber));
        return episodes;
    }

    /** The episode to resume from the watch history, else (nothing watched, or the newest finished) the playable one. */
    public static Single<ContentData> episodeToPlay(String seriesId, List<ContentData> episodes) {
        ContentData playable = (ContentData) new PlayableEpisodeSelector(seriesId).call(episodes);
        List<String> ids = new ArrayList<>();
        for (ContentData episode : episodes) ids.add(episode.id);
        RecentsQuery query = new RecentsQuery();
        query.refIds = AppUtils.join(ids);
        return AppManager.services.playbackSource().searchRecents(query)
                .map(recents -> (ContentData) new RecentEpisodeMatcher(episodes).call(recents))
                .map(episode -> episode != null ? episode : playable)
                .onErrorReturn(error -> playable);
    }
}
