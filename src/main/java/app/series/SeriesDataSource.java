package app.series;

/** Content about one series. */
public class SeriesDataSource {
    public final String seriesId;

    public SeriesDataSource(String seriesId) {
        this.seriesId = seriesId;
    }
}
