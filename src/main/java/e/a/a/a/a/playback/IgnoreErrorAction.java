/*
 * Shared, stateless error callback that swallows every error it receives.
 */
package e.a.a.a.a.playback;

public final class IgnoreErrorAction implements rx.functions.Action1 {
    public static final IgnoreErrorAction INSTANCE = new IgnoreErrorAction();

    @Override
    public final void call(Object error) {
    }
}
