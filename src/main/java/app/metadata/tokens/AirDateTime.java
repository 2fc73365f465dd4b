package app.metadata.tokens;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.content.resources.StringResources;
import app.vending.bridge.DateFormatUtils;

import java.util.Date;

import kotlin.Pair;

/**
 * Formats a recording's date and time as "M/d time" from getRecordingTimes.
 */
public final class AirDateTime implements TokenTranslationMaps.ContentToken {
    public static final AirDateTime INSTANCE = new AirDateTime();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;

        Pair<Long, Long> times = RecordingUtils.INSTANCE.getRecordingTimes(contentData);
        // Only the first value is used, and it is treated as epoch seconds. A value of zero or
        // less gives an empty result.
        if (times.getFirst().longValue() <= 0) {
            return "";
        }
        Date date = new Date(times.getFirst().longValue() * 1000);
        return StringResources.getInstance().format(R.string.metadata_format_date_time, DateFormatUtils.format("M/d", date), DateFormatUtils.formatTime(date, true));
    }
}
