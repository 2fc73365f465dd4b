/*
 * When called, builds a new PlayerLauncher from the fragment's host listener and host observer and
 * calls launch(false) on it. Each call creates a fresh launcher.
 */
package e.a.a.a.a.playback;

import rx.functions.Action0;

public final class RestartPlaybackAction implements Action0 {
    public final BackgroundPlaybackFragment fragment;

    public RestartPlaybackAction(BackgroundPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call() {
        new PlayerLauncher(fragment.hostListener, fragment.hostObserver).launch(false);
    }
}
