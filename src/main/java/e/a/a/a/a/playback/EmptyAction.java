package e.a.a.a.a.playback;

import l0.j0.a;

/**
 * Stateless, so every caller shares the single INSTANCE. call has no effect.
 */
public final class EmptyAction implements a {
    public static final EmptyAction INSTANCE = new EmptyAction();

    @Override
    public final void call() {
    }
}
