/*
 * Contract for a series' content: every episode, one season's episodes by season number, the
 * season list, and the season shown by default.
 */
package app.series;

import java.util.List;

import app.media.client.core.common.content.model.SeasonInfo;
import rx.Single;

/** A series' seasons and their episodes. */
public interface SeriesContentSource {
    Single<SeasonEpisodes> observeSeasons();

    Single<SeasonEpisodes> loadSeason(String seasonNumber);

    List<SeasonInfo> getSeasons();

    String getDefaultSeason();
}
