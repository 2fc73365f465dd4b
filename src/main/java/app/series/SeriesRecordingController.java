package app.series;

/** The series-recording dialog's state. */
public class SeriesRecordingController {
    public static final String TAG = "SeriesRecordingController";

    /** Whether any channel can record the series. */
    public boolean channelsAvailable;
}
