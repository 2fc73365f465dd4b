package app.metadata.tokens;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.controller.AppUtils;
import app.tv.core.platform.features.model.ChannelData;

/**
 * Returns the content's own network name, falling back to related sources.
 */
public final class Network implements TokenTranslationMaps.ContentToken {
    public static final Network INSTANCE = new Network();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;
        int flags = TokenTranslationMaps.CONTENT_TOKEN_FLAGS;
        String str = contentData.network;
        // A blank network falls back to the program's channel, else to the sharedRef, else to the
        // tile.
        if (AppUtils.isNullOrEmpty(contentData.network) && contentData.program != null) {
            ChannelData channel = AppManager.services.getChannelManager().getChannel(contentData.program.channel_id);
            // If the channel is missing, the blank network is kept.
            if (channel != null) {
                str = channel.network;
            }
        } else if (AppUtils.isNullOrEmpty(contentData.network) && contentData.sharedRef != null) {
            str = contentData.sharedRef.network;
        } else if (AppUtils.isNullOrEmpty(contentData.network) && contentData.tile != null) {
            str = contentData.tile.network;
        }
        return str;
    }
}
