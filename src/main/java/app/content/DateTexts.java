/*
 * Formats dates for option rows as either a short numeric date or a day label relative to today,
 * counting whole calendar days in the default time zone.
 */
package app.content;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Dates as the option rows show them. */
public final class DateTexts {

    private DateTexts() {
    }

    /** "M/d/yy", e.g. 3/14/27. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("M/d/yy", Locale.getDefault()).format(date);
    }

    /** "Today", "Tomorrow" or the weekday name, e.g. "Friday". */
    public static String formatDay(long millis) {
        // Both times are moved to local midnight before subtracting, so 23:50 today against 00:10
        // tomorrow counts as one day. Rounding against the 86400000 ms day absorbs the hour a
        // daylight-saving change adds or removes.
        long days = Math.round((startOfDay(millis) - startOfDay(System.currentTimeMillis())) / 86400000d);
        if (days == 0) {
            return "Today";
        }
        if (days == 1) {
            return "Tomorrow";
        }
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Midnight at the start of the given instant's day, in the default time zone.
     */
    private static long startOfDay(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }
}
