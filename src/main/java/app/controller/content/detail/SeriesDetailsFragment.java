/*
 * Shows a recorded series, named by its refid, in four text blocks, each filled by its own load
 * that runs on the io scheduler and delivers on the main thread. The blocks hold the title from
 * the search repository, the recorded episodes per season, a guide summary and the recording
 * facts. The recorded seasons load first; showSeasons then starts loadGuide and
 * loadRecordingFacts, and both read the same SeriesSeasons. The buttons act on the series group
 * recording the series, if there is one. Every subscription goes into the inherited composite, so
 * leaving the view ends all loads; an error in any load writes its message into that block's view.
 */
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.client.connect.core.recording.SeriesGroup;
import app.media.client.core.common.comparators.SeasonInfoComparator;
import app.media.client.core.common.content.model.SeasonInfo;
import app.search.api.SearchRepository;
import app.sections.facets.FacetValue;
import app.series.ChannelAvailabilityHandler;
import app.series.SeasonContent;
import app.series.SeasonLoader;
import app.series.SeriesContentLoader;
import app.series.SeriesDetailsDataSource;
import app.series.SeriesDetailsFetcher;
import app.series.SeriesFirstEpisodeSelector;
import app.series.SeriesRecordingController;
import app.series.SeriesSeasons;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A recorded series: the series loaded by its id (refid) for its name, its recorded episodes
 * season by season, the guide's seasons and episodes merged with them, and its recording facts.
 */
public class SeriesDetailsFragment extends DetailsFragment {
    /**
     * Passed to ChannelAvailabilityHandler in showGuide; its channelsAvailable flag then picks the
     * channel line's text.
     */
    public final SeriesRecordingController recordingController = new SeriesRecordingController();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments none of the loads start.
        if (getArguments() == null) return;
        String seriesId = getArguments().getString("refid");
        SearchRepository repository = AppManager.services.getSearchRepository();
        // The series is fetched by id and expanded through SeriesDetailsFetcher, and
        // SeriesFirstEpisodeSelector maps the result to the ContentData whose title becomes the
        // screen title.
        subscriptions.add(repository.fetchSeriesById(seriesId)
                .flatMap(new SeriesDetailsFetcher(repository, seriesId))
                .map(new SeriesFirstEpisodeSelector(seriesId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(series -> titleView.setText(((ContentData) series).title),
                        error -> titleView.setText(((Throwable) error).getMessage())));

        SeriesSeasons seasons = new SeriesSeasons(seriesId, RecordingManager.INSTANCE, RecordingUtils.INSTANCE);
        // The emitted value is ignored: showSeasons reads the loaded seasons back from the
        // SeriesSeasons object itself.
        subscriptions.add(seasons.observeSeasons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(all -> showSeasons(seasons), error -> episodesView.setText(error.getMessage())));
        // The buttons are bound at once, without waiting for any load.
        bindSeriesRecording(seriesId);
    }

    /** A series recorded on its channels: change the post-roll of the whole series, or cancel it. */
    public void bindSeriesRecording(String seriesId) {
        // Read once at binding, so a group created later shows no buttons until the view is built
        // again.
        SeriesGroup group = RecordingManager.INSTANCE.getSeriesGroup(seriesId);
        // The click sets the group's recording option to POST_ROLL in place before sending the
        // update, so the object keeps that value whether or not the update succeeds.
        bindAction(postRollButton, group != null, () -> {
            group.recordingOption = POST_ROLL;
            return RecordingManager.INSTANCE.modifySeriesGroup(group, "update");
        });
        cancelButton.setText(R.string.cancel_series_recording);
        bindAction(cancelButton, group != null, () -> RecordingManager.INSTANCE.cancelSeries(seriesId));
    }

    /**
     * Example: two seasons with two episodes and one episode give two lines, each built from
     * season_episodes with the season number and the episode titles joined by commas. It then
     * starts the guide and recording loads.
     */
    public void showSeasons(SeriesSeasons seasons) {
        List<SeasonInfo> seasonList = seasons.getSeasons();
        // Sorts, in place, the list that getSeasons returned.
        Collections.sort(seasonList, new SeasonInfoComparator());
        List<String> lines = new ArrayList<>();
        for (SeasonInfo season : seasonList) {
            List<String> titles = new ArrayList<>();
            for (ContentData episode : seasons.getSortedEpisodes(season.seasonNumber)) titles.add(episode.title);
            lines.add(getString(R.string.season_episodes, season.seasonNumber, TextUtils.join(", ", titles)));
        }
        episodesView.setText(TextUtils.join("\n", lines));
        loadGuide(seasons);
        loadRecordingFacts(seasons);
    }

    /** The guide's seasons and every episode, recorded and guide ones merged, with the guide's airings apart. */
    public void loadGuide(SeriesSeasons seasons) {
        // content is kept for showGuide, which reads its guide facets and guide content once the
        // load is done.
        SeriesContentLoader content = new SeriesContentLoader(seasons, new SeasonLoader(seasons.seriesId, null));
        subscriptions.add(content.load()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(merged -> showGuide(content, merged), error -> guideView.setText(error.getMessage())));
    }

    public void showGuide(SeriesContentLoader content, SeasonContent merged) {
        List<String> seasonCounts = new ArrayList<>();
        // One entry per guide season facet, giving its name and its count.
        for (FacetValue season : content.guide.getItems()) seasonCounts.add(getString(R.string.season_count, season.name, season.count));
        // The channels the series still airs on are the ones a series recording can take.
        List<String> channels = new ArrayList<>();
        // Only airings with a program that is on air or still to come count; each channel is
        // listed once, in airing order.
        for (ContentData airing : content.guideContent.unavailableEpisodes) {
            if (airing.program != null && (airing.isLive() || airing.isFuture()) && !channels.contains(airing.program.channel_id)) {
                channels.add(airing.program.channel_id);
            }
        }
        // Runs before the text is built because the controller's channelsAvailable flag is read
        // right after.
        new ChannelAvailabilityHandler(recordingController).call(channels);
        // Four lines: season counts, merged episode titles, airing titles, and then either the
        // channel list or the no-channels string.
        guideView.setText(TextUtils.join("\n", Arrays.asList(TextUtils.join(", ", seasonCounts),
                getString(R.string.guide_episodes, titles(merged.episodes)),
                getString(R.string.guide_airings, titles(merged.unavailableEpisodes)),
                recordingController.channelsAvailable ? getString(R.string.series_channels, TextUtils.join(", ", channels))
                        : getString(R.string.series_channels_none))));
    }

    /** The series' next recording and the airings of its episodes scheduled to record. */
    public void loadRecordingFacts(SeriesSeasons seasons) {
        SeriesDetailsDataSource series = new SeriesDetailsDataSource(seasons.seriesId);
        // zip waits for both loads, each gathered with toList, and writes both lines at once;
        // upcoming airings are looked up over all of the series' content, and an error in either
        // load fills the block with its message.
        subscriptions.add(Observable.zip(series.loadNextRecording().toList(), series.loadUpcomingAirings(seasons.allContent).toList(),
                        (next, upcoming) -> TextUtils.join("\n", Arrays.asList(getString(R.string.next_recording, titles(next)),
                                getString(R.string.scheduled_airings, titles(upcoming)))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(facts -> recordingView.setText(facts), error -> recordingView.setText(error.getMessage())));
    }

    /**
     * Joins the items' titles with commas; an empty list gives an empty string.
     */
    public static String titles(List<ContentData> items) {
        List<String> titles = new ArrayList<>();
        for (ContentData item : items) titles.add(item.title);
        return TextUtils.join(", ", titles);
    }
}
