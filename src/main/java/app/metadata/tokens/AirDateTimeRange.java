/*
 * Builds a date label with start and end times for an airing that has not begun yet, using the
 * metadata_format_date_with_start_end_time string. Shared refs take both times from the first
 * program that RecordingUtils returns for them. Any other item uses its own getStartTime() and
 * getEndTime().
 */
package app.metadata.tokens;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.util.ServerClock;

import app.controller.AppUtils;
import app.content.resources.StringResources;
import app.vending.bridge.DateFormatUtils;

import java.util.Date;
import java.util.List;

public final class AirDateTimeRange implements TokenTranslationMaps.ContentToken {
    public static final AirDateTimeRange INSTANCE = new AirDateTimeRange();

    @Override
    public final Object call(Object obj) {
        long endTime;
        ContentData contentData = (ContentData) obj;
        long startTime = 0;

        // A shared ref with no programs keeps both times at zero, and the check below turns that
        // into an empty string.
        if ("shared_ref".equalsIgnoreCase(contentData.refType)) {
            List<ProgramData> programs = RecordingUtils.INSTANCE.getSharedRefPrograms(contentData);
            if (AppUtils.hasItems(programs)) {
                startTime = programs.get(0).start_time;
                endTime = programs.get(0).end_time;
            } else {
                endTime = 0;
            }
        } else {
            startTime = contentData.getStartTime();
            endTime = contentData.getEndTime();
        }
        // Times are epoch seconds, so the server clock's milliseconds are divided by 1000 before
        // comparing. A missing start or end, or a start at or before now, gives an empty string.
        if (startTime == 0 || endTime == 0 || startTime <= ServerClock.getInstance().currentTimeMillis() / 1000) {
            return "";
        }
        // Date takes milliseconds, so seconds are scaled by 1000; 1700000000 becomes
        // 1700000000000.
        Date date = new Date(startTime * 1000);
        Date endDate = new Date(endTime * 1000);
        return StringResources.getInstance().format(R.string.metadata_format_date_with_start_end_time, DateFormatUtils.format("M/d", date), DateFormatUtils.formatTime(date, false), DateFormatUtils.formatTime(endDate, true));
    }
}
