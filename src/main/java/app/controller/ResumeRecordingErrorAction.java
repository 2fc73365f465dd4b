package app.controller;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;

import e.a.a.a.a.playback.PlayerLauncher;
import app.core.logging.AppLogger;

import rx.functions.Action1;

/**
 * Error handler for the recording fetch during media resume. It logs the content id with a fixed
 * message and closes the player through finish(false).
 */
public final class ResumeRecordingErrorAction implements Action1 {
    public final MediaResumer resumer;
    public final ContentData contentData;

    @Override
    public final void call(Object obj) {
        MediaResumer resumer = this.resumer;
        ContentData contentData = this.contentData;
        AppLogger logger = AppLogger.getInstance();
        String tag = MediaResumer.TAG;
        // The error object itself is not logged; only this fixed text is.
        Object[] args = {contentData.contentId, "Error to fetch recording data"};
        logger.log(tag, EventConstants.LogLevel.ERROR,
                "Media resume: Error when fetch recording data for content {}, error: {}", args);
        new PlayerLauncher(resumer.activity, resumer.playerController).finish(false);
    }

    public ResumeRecordingErrorAction(MediaResumer resumer, ContentData contentData) {
        this.resumer = resumer;
        this.contentData = contentData;
    }
}
