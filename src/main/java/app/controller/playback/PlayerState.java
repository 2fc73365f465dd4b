package app.controller.playback;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * What the home screen's player is playing; null when nothing.
 */
public class PlayerState {
    public ContentData currentContent;
}
