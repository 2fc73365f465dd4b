package app.vending.bridge;

import com.symerex.client.util.ServerClock;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Date and time formatting in the device's zone, with "now" from the server clock. */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /** Now, in milliseconds. */
    public static long currentTime() {
        return ServerClock.getInstance().currentTimeMillis();
    }

    public static long nowSeconds() {
        return TimeUnit.MILLISECONDS.toSeconds(currentTime());
    }

    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(String pattern, long millis) {
        return format(pattern, new Date(millis));
    }

    /** The time of day, with the AM/PM marker when asked for. */
    public static String formatTime(Date date, boolean withMarker) {
        return format(withMarker ? "h:mm a" : "h:mm", date);
    }

    public static String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    public static String getCurrentTimezone() {
        return getTimezone();
    }

    /** Seconds at the start of the current guide day, which begins at the given hour. */
    public static long getDayStartSeconds(int hour) {
        Calendar calendar = toCalendar(currentTime());
        if (calendar.get(Calendar.HOUR_OF_DAY) < hour) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return TimeUnit.MILLISECONDS.toSeconds(calendar.getTimeInMillis());
    }

    /** Now in seconds, rounded down to a whole number of the given minutes. */
    public static long getStartTime(int minutes) {
        long step = TimeUnit.MINUTES.toSeconds(minutes);
        long now = nowSeconds();
        return now - now % step;
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /** Whole days from now until the given time; negative once past. */
    public static long daysUntil(long millis) {
        return TimeUnit.MILLISECONDS.toDays(millis - currentTime());
    }
}
