package e.a.a.a.a.playback;

import rx.functions.Action0;

/**
 * Stateless, so every caller shares the single INSTANCE. call has no effect.
 */
public final class EmptyAction implements Action0 {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final void call() {
    }
}
