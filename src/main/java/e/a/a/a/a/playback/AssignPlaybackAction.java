/*
 * Called as an Action0, it shows the progress indicator on the home screen's player view. It then
 * stores the given playback request, and the content taken from that request, on the launcher for
 * the later playback steps.
 */
package e.a.a.a.a.playback;

import app.core.resume.playback.PlaybackRequest;
import app.controller.HomeScreen;

import rx.functions.Action0;

public final class AssignPlaybackAction implements Action0 {
    public final PlayerLauncher launcher;
    public final PlaybackRequest request;

    public AssignPlaybackAction(PlayerLauncher launcher, PlaybackRequest playbackRequest) {
        this.launcher = launcher;
        this.request = playbackRequest;
    }

    @Override
    public final void call() {
        ((HomeScreen) launcher.observer).playerView.showProgress();
        launcher.request = request;
        // The content comes from the request, so both launcher fields describe the same item.
        launcher.contentData = request.content;
    }
}
