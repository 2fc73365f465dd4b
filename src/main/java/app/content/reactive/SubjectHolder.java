package app.content.reactive;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Runs an action once a burst of events on its subject has been quiet for the delay.
 */
public class SubjectHolder {
    /** Bit of the defaults mask that leaves the time unit at seconds. */
    public static final int DEFAULT_UNIT = 8;
    public final Subject<Boolean, Boolean> subject = PublishSubject.<Boolean>create().toSerialized();
    public final Runnable action;
    public final Scheduler scheduler;
    public final long delay;
    public final TimeUnit unit;
    public Subscription subscription;

    /**
     * A null scheduler runs the action on the main thread; the bits of defaults name the arguments
     * left at their default.
     */
    public SubjectHolder(Runnable action, Scheduler scheduler, long delay, TimeUnit unit, int defaults) {
        this.action = action;
        this.scheduler = scheduler != null ? scheduler : AndroidSchedulers.mainThread();
        this.delay = delay;
        this.unit = (defaults & DEFAULT_UNIT) != 0 ? TimeUnit.SECONDS : unit;
    }

    public void init() {
        subscription = subject.debounce(delay, unit).observeOn(scheduler).subscribe(value -> action.run());
    }
}
