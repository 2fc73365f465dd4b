/*
 * Success callback that turns a fetched recording into a PlaybackRequest and launches it at the
 * saved offset. The result and its recording and program parts must all be non-null. Otherwise it
 * logs against the requested content's id, not the result, and finishes the player with false.
 */
package app.controller;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;

import app.content.CapabilityCheck;
import e.a.a.a.a.playback.PlayerLauncher;
import app.logging.AppLogger;
import app.core.resume.playback.PlaybackRequest;

import rx.functions.Action1;

public final class RecordingResumeHandler implements Action1 {

    public final MediaResumer owner;
    public final ContentData contentData;

    public RecordingResumeHandler(MediaResumer owner, ContentData contentData) {
        this.owner = owner;
        this.contentData = contentData;
    }

    @Override
    public final void call(Object result) {
        var owner = this.owner;
        var contentData = this.contentData;
        var recData = (ContentData) result;
        if (recData != null && recData.recording != null && recData.program != null) {
            PlaybackRequest request = new PlaybackRequest(recData);
            request.autoStart = false;
            request.showOverlay = false;
            long duration = request.getDuration(recData);
            long clockTime = CapabilityCheck.parseTime(request.resumeInfo.offset);
            // The parsed offset is clamped to 0 to duration. With duration 3600, an offset of 4000
            // becomes 3600, then 0 through the restart rule; -5 becomes 0; 1200 stays 1200.
            long startPosition = Math.min(clockTime, duration);
            long resumePos = Math.max(startPosition, 0L);
            // a position at the very end restarts from the beginning
            request.startOffset = resumePos == duration ? 0L : resumePos;
            request.seekEnabled = true;
            new PlayerLauncher(owner.fragmentListener, owner.playbackObserver).play(request);
        } else {
            AppLogger.getInstance().log(MediaResumer.LOG_TAG, EventConstants.LogLevel.DEBUG, "Media resume: could not get recording" +
                            " for content {}, error: {}", contentData.id, "No recording found");
            new PlayerLauncher(owner.fragmentListener, owner.playbackObserver).finish(false);
        }
    }
}
