package app.controller.playback.channelchange;

/**
 * A channel the user asked to watch while the home screen was away.
 */
public final class ChannelChangeRequest {
    public final String channelId;

    public ChannelChangeRequest(String channelId) {
        this.channelId = channelId;
    }
}
