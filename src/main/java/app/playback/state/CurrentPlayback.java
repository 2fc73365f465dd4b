package app.playback.state;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_TYPE;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

/**
 * What the player plays: the content, whether it is live, and the replay options found for it.
 */
public class CurrentPlayback {
    public final ContentData contentData;
    public final MEDIA_TYPE contentType;
    public final Capabilities capabilities;
    public StartOverPlaybackOptionModel startOverOption;

    public CurrentPlayback(ContentData contentData, boolean forceLive) {
        this.contentData = contentData;
        this.contentType = forceLive || contentData.type == ContentData.Type.CHANNEL || contentData.isLive()
                ? MEDIA_TYPE.LIVE : MEDIA_TYPE.VOD;
        this.capabilities = new Capabilities(contentData);
    }

    /** What the user may do with the content playing. */
    public static final class Capabilities {
        public final ContentData contentData;

        public Capabilities(ContentData contentData) {
            this.contentData = contentData;
        }

        public boolean isPlayable() {
            return contentData.isPlayable();
        }
    }
}
