package app.time;

import com.symerex.client.util.ServerClock;

import java.util.concurrent.TimeUnit;

/**
 * Server time in epoch seconds, the unit of the guide's times.
 */
public final class TimeUtils {
    private TimeUtils() {
    }

    public static long now() {
        return TimeUnit.MILLISECONDS.toSeconds(ServerClock.getInstance().currentTimeMillis());
    }

    /** Rounds a time in seconds down to whole minutes, e.g. 10:07 to 10:05 for 5. */
    public static long roundDown(long time, int minutes) {
        long step = TimeUnit.MINUTES.toSeconds(minutes);
        return time - time % step;
    }
}
