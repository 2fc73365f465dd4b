package app.logging;

import android.util.Log;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.context.EventContext;
import com.symerex.client.connect.core.log.event.payload.ContentInfo;
import com.symerex.client.connect.core.log.event.payload.MediaStats;

import app.core.common.base.feature.logging.LogPayload;
import rx.subjects.PublishSubject;

/** The app's one logger. */
public class AppLogger {

    private static final AppLogger INSTANCE = new AppLogger();

    public final EventContext eventContext = new EventContext();
    public final ContentInfo contentInfo = new ContentInfo();
    /** Describes the series recording last changed, for its analytics event. */
    public final ContentInfo seriesRecordingLog = new ContentInfo();
    public final LogPayload sessionInfo = new LogPayload();
    public final LogPayload mediaInfo = new LogPayload();
    public final MediaStats mediaStats = new MediaStats();
    /** Analytics events (RecordingEvent, ...) for the event tracker. */
    public final PublishSubject<Object> eventPublisher = PublishSubject.create();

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
