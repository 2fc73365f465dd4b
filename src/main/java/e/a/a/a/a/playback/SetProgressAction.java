package e.a.a.a.a.playback;

/**
 * Binds a fragment, a type and a position so that each emitted value becomes one updateProgress
 * call.
 */
public final class SetProgressAction implements rx.functions.Action1 {
    public final PlayerFragment fragment;
    public final int type;
    public final int position;

    public SetProgressAction(PlayerFragment fragment, int type, int position) {
        this.fragment = fragment;
        this.type = type;
        this.position = position;
    }

    @Override
    public final void call(Object obj) {
        PlayerFragment fragment = this.fragment;
        int type = this.type;
        int position = this.position;
        // The emitted value must be a Long. It is unboxed only for type 25, so elsewhere it may be
        // null.
        Long l = (Long) obj;
        // only type 25 passes the emitted value on, other types report zero
        fragment.updateProgress(position, Long.valueOf(type == 25 ? l.longValue() : 0L));
    }
}
