package e.a.a.a.a.playback;

import l0.j0.a;

/**
 * Stateless action with no effect, shared through INSTANCE.
 */
public final class NoOpAction implements a {
    public static final NoOpAction INSTANCE = new NoOpAction();

    @Override
    public final void call() {
        String str = PlayerLauncher.TAG;
    }
}
