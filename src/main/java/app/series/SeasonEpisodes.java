package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

/** The episodes a series content source gives out. */
public class SeasonEpisodes {
    public final List<ContentData> episodes;

    public SeasonEpisodes(List<ContentData> episodes) {
        this.episodes = episodes;
    }
}
