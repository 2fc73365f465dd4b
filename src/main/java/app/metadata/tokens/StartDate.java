/*
 * Formats the start of an airing that has not begun yet as a date and time label. Shared refs take
 * the start time of the first program that RecordingUtils returns for them; other items use
 * getStartTime().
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

public final class StartDate implements TokenTranslationMaps.ContentToken {
    public static final StartDate INSTANCE = new StartDate();

    @Override
    public final Object call(Object obj) {
        long startTime;
        ContentData contentData = (ContentData) obj;

        if ("shared_ref".equalsIgnoreCase(contentData.refType)) {
            List<ProgramData> programs = RecordingUtils.INSTANCE.getSharedRefPrograms(contentData);
            if (AppUtils.hasItems(programs)) {
                startTime = programs.get(0).start_time;
            } else {
                // A shared ref with no programs gets a start of zero, which the check below
                // rejects.
                startTime = 0;
            }
        } else {
            startTime = contentData.getStartTime();
        }
        // Times are epoch seconds compared against the server clock in seconds. A start equal to
        // now already counts as started and returns an empty string.
        if (startTime == 0 || startTime <= ServerClock.getInstance().currentTimeMillis() / 1000) {
            return "";
        }
        Date date = new Date(startTime * 1000);
        return StringResources.getInstance().format(R.string.metadata_format_date_time, DateFormatUtils.format("M/d", date), DateFormatUtils.formatTime(date, true));
    }
}
