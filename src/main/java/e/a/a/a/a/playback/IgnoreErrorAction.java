package e.a.a.a.a.playback;

/**
 * Error handler that discards the error, shared through INSTANCE.
 */
public final class IgnoreErrorAction implements l0.j0.b {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    @Override
    public final void call(Object obj) {
        int i = BackgroundPlaybackFragment.TILE_DELAY_MS;
    }
}
