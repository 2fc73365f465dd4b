package e.a.a.a.a.playback;

import app.tv.client.platform.ui.HomeScreen;

/**
 * Only hides the player progress. The error value itself is neither logged nor shown.
 */
public final class ErrorHandlerAction implements l0.j0.b {
    public final PlayerLauncher launcher;

    public ErrorHandlerAction(PlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void call(Object obj) {
        ((HomeScreen) this.launcher.observer).playerView.hideProgress();
    }
}
