/*
 * Keeps a series' episodes grouped by season number and serves them as Rx Singles. contentBySeason
 * maps season keys to episode lists, and addSeason creates empty buckets for new keys. The loaded
 * flag decides whether observeSeasons and loadSeason run a load first or read the cached data.
 * getSeasons and getDefaultSeason build season summaries from the map, counting only seasons that
 * hold episodes. SeriesRecordingsLoader and FilteredRecordingsLoader are given this object.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;

import app.sort.EpisodeComparator;
import app.media.client.core.common.comparators.SeasonInfoComparator;
import app.media.client.core.common.content.model.SeasonInfo;
import app.content.sections.Section;
import app.controller.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesSeasons implements Section, SeriesContentSource {
    public static final String TAG = "SeriesSeasons";
    public List<ContentData> allContent;
    public Map<String, List<ContentData>> contentBySeason;
    public boolean loaded = false;
    public RecordingUtils recordingUtils;
    public RecordingManager recordingManager;
    public String seriesId;

    public SeriesSeasons(String seriesId, RecordingManager recordingManager,  RecordingUtils recordingUtils) {
        this.seriesId = seriesId;
        this.recordingManager = recordingManager;
        this.recordingUtils = recordingUtils;
        this.contentBySeason = new HashMap<>();
        this.allContent = new ArrayList();
    }

    public final void addSeason(String newSeason) {
        // Blank keys are ignored, and an existing key keeps its list, so calling this again for a
        // season never discards episodes already stored.
        if (!AppUtils.isEmpty(newSeason) && !this.contentBySeason.containsKey(newSeason)) {
            this.contentBySeason.put(newSeason, new ArrayList());
        }
    }

    @Override
    public rx.Single<SeasonEpisodes> observeSeasons() {
        rx.Single update = rx.Single
                .fromCallable(new SeasonListSupplier(this));
        // When not yet loaded, andThen runs load() to completion before SeasonListSupplier is
        // called; once loaded, the supplier runs directly.
        if (!this.loaded) {
            update = load().andThen(update);
        }
        return update.map(new rx.functions.Func1<List, SeasonEpisodes>() {
            @Override
            public SeasonEpisodes call(List list) {
                return new SeasonEpisodes(list);
            }
        });
    }

    @Override
    public rx.Single<SeasonEpisodes> loadSeason(final String seasonNumber) {
        // When loaded, the cached bucket is sorted and returned. Otherwise episodes come fresh
        // from FilteredRecordingsLoader, SeasonFilter keeps those of seasonNumber, and toList
        // gathers them into one list (empty if none match), without reading contentBySeason.
        rx.Single<List<ContentData>> seasonEpisodes = this.loaded ? rx.Single.just(getSortedEpisodes(seasonNumber)) : rx.Observable.defer(
            new FilteredRecordingsLoader(this)).filter(
            new SeasonFilter(seasonNumber)).toList().toSingle();

        return seasonEpisodes.map(episodes -> new SeasonEpisodes(episodes));
    }

    @Override
    public List<SeasonInfo> getSeasons() {
        ArrayList seasons = new ArrayList();
        // Buckets still empty after addSeason are skipped, so a season is listed only with at
        // least one episode; list order follows HashMap iteration, not season number.
        for (String seasonNumber : this.contentBySeason.keySet()) {
            List<ContentData> episodes = getSortedEpisodes(seasonNumber);
            if (AppUtils.hasItems(episodes)) {
                seasons.add(new SeasonInfo(seasonNumber, episodes.size(), true));
            }
        }
        return seasons;
    }

    @Override
    public String getDefaultSeason() {
        List<SeasonInfo> seasons = getSeasons();
        // The default is whichever season SeasonInfoComparator ranks first; with no populated
        // seasons the result is an empty string.
        Collections.sort(seasons, new SeasonInfoComparator());
        if (AppUtils.hasItems(seasons)) {
            return seasons.get(0).seasonNumber;
        }
        return "";
    }

    /**
     * Sorts a copy so the stored bucket keeps its order; an unknown or empty season gives a new
     * empty list, never null.
     */
    public final List<ContentData> getSortedEpisodes(String seasonNumber) {
        List<ContentData> sortableList = new ArrayList();
        if (AppUtils.hasItems(this.contentBySeason.get(seasonNumber))) {
            sortableList.addAll(this.contentBySeason.get(seasonNumber));
            Collections.sort(sortableList, new EpisodeComparator());
        }
        return sortableList;
    }

    @Override
    public rx.Completable load() {
        SeriesRecordingsLoader recordingLoader = new SeriesRecordingsLoader(this);
        // defer makes SeriesRecordingsLoader run on each subscription rather than when load() is
        // called.
        return rx.Completable.defer(recordingLoader);
    }

    @Override
    public String toString() {
        // For example, seasons "1" and "2" give "Seasons: S:1S:2", in HashMap iteration order.
        StringBuilder sb = new StringBuilder();
        sb.append("Seasons: ");
        StringBuilder s = new StringBuilder();
        for (String season : this.contentBySeason.keySet()) {
            s.append("S:");
            s.append(season);
        }
        sb.append(s.toString());
        return sb.toString();
    }
}
