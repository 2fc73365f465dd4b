/*
 * Maps a looked-up channel to the next step of the chain. A null channel becomes an error
 * Completable, and any other channel yields the result of launcher.startPlayback for the stored
 * request.
 */
package e.a.a.a.a.playback;

import app.tv.core.platform.features.model.ChannelData;
import app.core.resume.playback.PlaybackRequest;


public final class ChannelRestrictionFunc implements rx.functions.Func1 {
    public final PlayerLauncher launcher;
    public final PlaybackRequest request;

    public ChannelRestrictionFunc(PlayerLauncher launcher, PlaybackRequest playbackRequest) {
        this.launcher = launcher;
        this.request = playbackRequest;
    }

    @Override
    public final Object call(Object obj) {
        ChannelData channelData = (ChannelData) obj;
        // Returning Completable.error keeps the restricted-content failure inside the stream
        // instead of throwing it from call.
        if (channelData == null) {
            return rx.Completable.error(new RuntimeException("Current channel has restricted content."));
        }
        return launcher.startPlayback(request);
    }
}
