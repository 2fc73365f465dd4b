package e.a.a.a.a.playback;

import app.tv.client.platform.core.channel.ChannelData;
import app.tv.client.platform.core.media.request.PlaybackRequest;

import l0.i$l;

public final class ChannelRestrictionFunc implements l0.j0.f {
    public final PlayerLauncher launcher;
    public final PlaybackRequest request;

    public ChannelRestrictionFunc(PlayerLauncher launcher, PlaybackRequest playbackRequest) {
        this.launcher = launcher;
        this.request = playbackRequest;
    }

    @Override
    public final Object call(Object obj) {
        PlayerLauncher launcher = this.launcher;
        PlaybackRequest playbackRequest = this.request;
        ChannelData channelData = (ChannelData) obj;
        // A null channel is treated as restricted content, so the chain fails with a
        // RuntimeException instead of starting playback.
        if (channelData == null) {
            return l0.i.f(new i$l(new RuntimeException("Current channel has restricted content.")));
        }
        return launcher.startPlayback(playbackRequest);
    }
}
