package app.recents;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads for the recents store work: daemon threads named "recents-N". */
public final class ExecutorUtils {
    private static final AtomicInteger COUNT = new AtomicInteger();

    public static final ThreadFactory THREAD_FACTORY = runnable -> {
        Thread thread = new Thread(runnable, "recents-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    };

    private ExecutorUtils() {
    }
}
