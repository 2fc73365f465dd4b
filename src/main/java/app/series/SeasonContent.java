package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

/** The episodes of a season, with the ones that cannot be watched kept apart. */
public class SeasonContent {
    public final List<ContentData> episodes;
    public final List<ContentData> unavailableEpisodes;

    public SeasonContent(List<ContentData> episodes, List<ContentData> unavailableEpisodes) {
        this.episodes = episodes;
        this.unavailableEpisodes = unavailableEpisodes;
    }
}
