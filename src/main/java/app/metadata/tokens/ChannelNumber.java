/*
 * Looks up a program item's channel in the channel manager and returns its number as text.
 * Anything else gives an empty string.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.controller.AppUtils;
import app.tv.core.platform.features.model.ChannelData;

public final class ChannelNumber implements TokenTranslationMaps.ContentToken {
    public static final ChannelNumber INSTANCE = new ChannelNumber();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;

        // Only the type is checked, so a PROGRAM item must have its program field set.
        if (contentData.type == ContentData.Type.PROGRAM) {
            ChannelData channel = AppManager.services.getChannelManager().getChannel(contentData.program.channel_id);
            // An unknown channel id gives an empty string; a channel number of 7 becomes "7".
            if (AppUtils.allNotNull(channel)) {
                return String.valueOf(channel.number);
            }
        }
        return "";
    }
}
