package app.media.client.core.common.content.model;

/** One season of a series as a season selector lists it. */
public class SeasonInfo {
    public final String seasonNumber;
    public final int episodeCount;
    public final boolean available;

    public SeasonInfo(String seasonNumber, int episodeCount, boolean available) {
        this.seasonNumber = seasonNumber;
        this.episodeCount = episodeCount;
        this.available = available;
    }
}
