/*
 * Returns the network name for a content item and prefers the item's own network field.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.controller.AppUtils;
import app.tv.core.platform.features.model.ChannelData;

public final class Network implements TokenTranslationMaps.ContentToken {
    public static final Network INSTANCE = new Network();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;
        String network = contentData.network;
        // A blank network falls back to the program's channel, else to the sharedRef, else to the
        // tile.
        if (AppUtils.isEmpty(contentData.network) && contentData.program != null) {
            ChannelData channel = AppManager.services.getChannelManager().getChannel(contentData.program.channel_id);
            // Only one fallback is tried. A program whose channel is unknown keeps the empty
            // network and never reaches the sharedRef or the tile.
            if (channel != null) {
                network = channel.network;
            }
        } else if (AppUtils.isEmpty(contentData.network) && contentData.sharedRef != null) {
            network = contentData.sharedRef.network;
        } else if (AppUtils.isEmpty(contentData.network) && contentData.tile != null) {
            network = contentData.tile.network;
        }
        // The value is whatever the chosen source holds, so it can still be empty or null.
        return network;
    }
}
