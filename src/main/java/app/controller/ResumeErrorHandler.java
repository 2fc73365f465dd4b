/*
 * Error callback used when program data for a channel and start time cannot be fetched. It logs
 * the channel id, start time and error at debug level, then finishes the player with false. Unlike
 * PlaybackErrorHandler, it does not fall back to the live channel. The argument must be a
 * Throwable or the cast throws.
 */
package app.controller;

import com.symerex.client.connect.core.log.event.EventConstants;

import e.a.a.a.a.playback.PlayerLauncher;
import app.logging.AppLogger;

import rx.functions.Action1;

public final class ResumeErrorHandler implements Action1 {

    public final MediaResumer owner;
    public final String channelId;
    public final long startTime;

    public ResumeErrorHandler(MediaResumer owner, String channelId, long startTime) {
        this.owner = owner;
        this.channelId = channelId;
        this.startTime = startTime;
    }

    @Override
    public final void call(Object throwable) {
        var owner = this.owner;
        var channelId = this.channelId;
        var startTime = this.startTime;
        var error = (Throwable) throwable;
        AppLogger.getInstance().log(MediaResumer.LOG_TAG, EventConstants.LogLevel.DEBUG, "Media resume: could not get program data for channel " +
                "id {} at time {}, error: {}", channelId, startTime, error);
        new PlayerLauncher(owner.fragmentListener, owner.playbackObserver).finish(false);
    }
}
