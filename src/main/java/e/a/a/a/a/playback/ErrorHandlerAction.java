/*
 * Error callback that ignores the error itself and only hides the progress indicator on the player
 * view of the launcher's home screen.
 */
package e.a.a.a.a.playback;

import app.controller.HomeScreen;

public final class ErrorHandlerAction implements rx.functions.Action1 {
    public final PlayerLauncher launcher;

    public ErrorHandlerAction(PlayerLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void call(Object error) {
        ((HomeScreen) this.launcher.observer).playerView.hideProgress();
    }
}
