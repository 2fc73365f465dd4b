package e.a.a.a.a.playback;

import rx.functions.Action0;

/**
 * Stateless action with no effect, shared through INSTANCE.
 */
public final class NoOpAction implements Action0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void call() {
    }
}
