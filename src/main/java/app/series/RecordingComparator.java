/*
 * Orders recordings by start_time, lowest first, using Long.compare, which avoids the overflow a
 * subtraction of two long times could give.
 */
package app.series;

import com.symerex.client.rest.data.Recording;

import java.util.Comparator;

/** Earliest start first. */
public final class RecordingComparator implements Comparator<Recording> {
    public static final RecordingComparator INSTANCE = new RecordingComparator();

    @Override
    public int compare(Recording a, Recording b) {
        return Long.compare(a.start_time, b.start_time);
    }
}
