/*
 * Captures the MediaResumer and the content being resumed, so the error path can name that content
 * and build a player launcher from the resumer's fragment listener and playback observer.
 */
package app.controller;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;

import e.a.a.a.a.playback.PlayerLauncher;
import app.logging.AppLogger;

import rx.functions.Action1;

/**
 * Error handler for the recording fetch during media resume. It logs the content id and the error
 * and closes the player through finish(false).
 */
public final class ResumeRecordingErrorAction implements Action1 {
    public final MediaResumer resumer;
    public final ContentData contentData;

    @Override
    public final void call(Object error) {
        MediaResumer resumer = this.resumer;
        ContentData contentData = this.contentData;
        AppLogger logger = AppLogger.getInstance();
        String tag = MediaResumer.LOG_TAG;
        // The order matches the message placeholders: the content id fills the first {} and the
        // error the second.
        Object[] args = {contentData.id, error};
        logger.log(tag, EventConstants.LogLevel.ERROR,
                "Media resume: Error when fetch recording data for content {}, error: {}", args);
        // A new launcher is built for each failure rather than being kept in a field.
        new PlayerLauncher(resumer.fragmentListener, resumer.playbackObserver).finish(false);
    }

    public ResumeRecordingErrorAction(MediaResumer resumer, ContentData contentData) {
        this.resumer = resumer;
        this.contentData = contentData;
    }
}
