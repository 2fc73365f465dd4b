/*
 * Error callback for resumePlayback. Whatever the failure, it ignores the error and plays the
 * original content's live channel through the owning MediaResumer.
 */
package app.controller;

import rx.functions.Action1;

public final class PlaybackErrorHandler implements Action1 {

    public final MediaResumer owner;
    public final String channelId;

    public PlaybackErrorHandler(MediaResumer owner, String channelId) {
        this.owner = owner;
        this.channelId = channelId;
    }

    @Override
    public final void call(Object error) {
        var owner = this.owner;
        var channelId = this.channelId;
        owner.playLiveChannel(channelId);
    }
}
