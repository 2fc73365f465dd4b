package app.series;

/** The series details screen's data: next recording and upcoming airings. */
public class SeriesDetailsDataSource extends SeriesDataSource {
    public static final String TAG = "SeriesDetailsDataSource";

    public SeriesDetailsDataSource(String seriesId) {
        super(seriesId);
    }
}
