package e.a.a.a.a.playback;

import rx.functions.Action0;

/**
 * Creates a PlayerLauncher from the fragment's listener and home screen, then calls finish(false).
 */
public final class StopPlaybackAction implements Action0 {
    public final PlayerFragment fragment;

    public StopPlaybackAction(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        new PlayerLauncher(fragment.listener, fragment.homeScreen).finish(false);
    }
}
