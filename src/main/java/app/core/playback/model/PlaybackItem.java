package app.core.playback.model;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_TYPE;
import com.symerex.client.rest.data.Recording;

import app.playback.state.CurrentPlayback;

/**
 * The item the player plays, by the ids the recents are told apart by.
 */
public class PlaybackItem {
    public final ContentData content;
    public final MEDIA_TYPE mediaType;
    /** The channel played live. */
    public final Ref channel;
    /** The title played on demand. */
    public final Ref vod;

    public PlaybackItem(CurrentPlayback playback) {
        content = playback.contentData;
        mediaType = content.isRecording() ? MEDIA_TYPE.RECORDING : playback.contentType;
        channel = new Ref(content.getChannelId());
        vod = new Ref(content.id);
    }

    public Recording getRecording() {
        return content.recording;
    }

    public String getChannelId() {
        return content.getChannelId();
    }

    public static class Ref {
        public final String contentId;

        public Ref(String contentId) {
            this.contentId = contentId;
        }
    }
}
