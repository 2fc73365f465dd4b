package app.metadata.tokens;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;

import app.controller.AppUtils;
import app.tv.core.platform.features.model.ChannelData;

/**
 * Returns the aspect ratio from vod, otherwise from program. Non-vod content without a program
 * returns "".
 */
public final class AspectRatio implements TokenTranslationMaps.ContentToken {
    public static final AspectRatio INSTANCE = new AspectRatio();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;
        int flags = TokenTranslationMaps.CONTENT_TOKEN_FLAGS;
        String str = "";
        if (contentData.isVod()) {
            // For vod content this value is returned as is, even when null or empty, with no
            // channel fallback.
            str = contentData.vod.media_aspect_ratio;
        } else {
            if (contentData.program != null) {
                ProgramData programData = contentData.program;
                str = programData.media_aspect_ratio;
                // A program with a null or empty ratio falls back to its channel's ratio. If the
                // channel is missing, the program's value stays.
                if (AppUtils.isNullOrEmpty(str)) {
                    ChannelData channel = AppManager.services.getChannelManager().getChannel(programData.channel_id);
                    if (channel != null) {
                        str = channel.mediaAspectRatio;
                    }
                }
            }
        }
        return str;
    }
}
