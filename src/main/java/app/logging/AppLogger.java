package app.logging;

import android.util.Log;

import com.symerex.client.connect.core.log.event.EventConstants;

/** The app's one logger. */
public class AppLogger {

    private static final AppLogger INSTANCE = new AppLogger();

    public static AppLogger getInstance() {
        return INSTANCE;
    }

    /**
     * Logs fmt with each "{}" replaced by the next argument. A Throwable left over after the
     * placeholders are filled is logged with its stack trace.
     */
    public void log(String tag, EventConstants.LogLevel level, String fmt, Object... args) {
        StringBuilder sb = new StringBuilder();
        int used = 0;
        int from = 0;
        String text = String.valueOf(fmt);
        int at;
        while (args != null && used < args.length && (at = text.indexOf("{}", from)) >= 0) {
            sb.append(text, from, at).append(args[used++]);
            from = at + 2;
        }
        sb.append(text.substring(from));
        Throwable error = null;
        if (args != null && args.length > used && args[args.length - 1] instanceof Throwable) {
            error = (Throwable) args[args.length - 1];
        }
        String message = error == null ? sb.toString() : sb.append('\n').append(Log.getStackTraceString(error)).toString();
        Log.println(level.priority, tag, message);
    }
}
