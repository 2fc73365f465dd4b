package app.tv.client.platform.ui.postroll;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;

import app.controller.ui.UiFragmentListener;
import app.logging.AppLogger;

/**
 * The "what to watch next" offer shown when a program ends, and its screen.
 */
public class PostrollController {
    public UiFragmentListener listener;
    /** The content offered next, if any. */
    public ContentData pendingContent;
    public boolean visible;

    public PostrollController(UiFragmentListener listener) {
        this.listener = listener;
    }

    public void logEvent(String event) {
        AppLogger.getInstance().log("Postroll", EventConstants.LogLevel.INFO, event);
    }
}
