package app.metadata.tokens;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.Recording;

import app.content.resources.StringResources;
import app.vending.bridge.DateFormatUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Builds the expiry label for a recording: a time when it expires today, otherwise a month/day
 * date. Returns an empty string when nothing is known.
 */
public final class RecordingExpiry implements TokenTranslationMaps.ContentToken {
    public static final RecordingExpiry INSTANCE = new RecordingExpiry();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;
        int flags = TokenTranslationMaps.CONTENT_TOKEN_FLAGS;
        String str = contentData.refType;
        Recording recording = null;
        // type must be non-null here. kind must also be non-null unless the content is an
        // individual recording.
        boolean equals = contentData.type.equals(ContentData.Type.INDIVIDUAL_RECORDING);
        RecordingUtils recordingUtils = RecordingUtils.INSTANCE;
        if (equals) {
            recording = contentData.recording;
        } else if (str.equals("shared_ref")) {
            recording = recordingUtils.findBySharedRefId(contentData.getSharedRefId());
        } else {
            recording = recordingUtils.findById(contentData.id);
        }
        // expiry_time is in epoch seconds. A value of 0 means no expiry, and the label is empty.
        if (recording == null || recording.expiry_time == 0) {
            return "";
        }
        // Converts seconds to milliseconds, so 1700000000 becomes 1700000000000.
        Date date = new Date(recording.expiry_time * 1000);
        long expiryMillis = recording.expiry_time * 1000;
        String defaultFormat = DateFormatUtils.DEFAULT_FORMAT;
        // "Today" is judged by the device calendar, not by the server clock.
        if (DateFormatUtils.isSameDay(Calendar.getInstance(), DateFormatUtils.toCalendar(expiryMillis))) {
            return StringResources.getInstance().format(R.string.metadata_format_recording_expire_time, DateFormatUtils.formatTime(date, true));
        }
        return StringResources.getInstance().format(R.string.metadata_format_recording_expire_date, DateFormatUtils.format("M/d", date));
    }
}
