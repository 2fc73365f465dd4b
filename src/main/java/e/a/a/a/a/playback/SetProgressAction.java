package e.a.a.a.a.playback;

/**
 * Binds a fragment, a type and the program's length so that each emitted value becomes one
 * updateProgress call.
 */
public final class SetProgressAction implements rx.functions.Action1 {
    public final PlayerFragment fragment;
    public final int type;
    public final int length;

    public SetProgressAction(PlayerFragment fragment, int type, int length) {
        this.fragment = fragment;
        this.type = type;
        this.length = length;
    }

    @Override
    public final void call(Object obj) {
        // The emitted value must be a Long. It is unboxed only for PROGRESS_AIRING, so elsewhere it
        // may be null.
        Long elapsed = (Long) obj;
        // only PROGRESS_AIRING passes the emitted value on, other types report zero
        fragment.updateProgress(length, type == PlayerFragment.PROGRESS_AIRING ? elapsed : 0L);
    }
}
