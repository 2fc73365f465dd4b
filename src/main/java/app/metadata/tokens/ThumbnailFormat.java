package app.metadata.tokens;

import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps$3;

import app.controller.AppUtils;
import app.tv.core.platform.features.model.ThumbnailHolder;

/**
 * Returns the first configured thumbnail format. Falls back to "PNG" when the list is null or
 * empty, and returns an empty string when there is no holder.
 */
public final class ThumbnailFormat implements TokenTranslationMaps.ThumbnailToken {
    public static final ThumbnailFormat INSTANCE = new ThumbnailFormat();

    @Override
    public final Object call(Object obj) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) obj;
        int flags = TokenTranslationMaps$3.FLAGS;
        String str = "";
        if (thumbnailHolder != null) {
            if (!AppUtils.isNotEmpty(thumbnailHolder.getRecording().thumbnail_formats)) {
                return "PNG";
            }
            str = (String) thumbnailHolder.getRecording().thumbnail_formats.get(0);
        }
        return str;
    }
}
