package app.media.client.core.common.comparators;

import java.util.Comparator;

import app.media.client.core.common.content.model.SeasonInfo;
import app.sort.EpisodeComparator;

/** Newest season first: by season number, highest first (numbers compared as numbers). */
public class SeasonInfoComparator implements Comparator<SeasonInfo> {
    @Override
    public int compare(SeasonInfo a, SeasonInfo b) {
        return EpisodeComparator.compareNumbers(b.seasonNumber, a.seasonNumber);
    }
}
