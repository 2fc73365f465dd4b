/*
 * Reports the image format of a thumbnail holder's recording, which is its first listed thumbnail
 * format.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.controller.AppUtils;
import app.tv.core.platform.features.model.ThumbnailHolder;

public final class ThumbnailFormat implements TokenTranslationMaps.ThumbnailToken {
    public static final ThumbnailFormat INSTANCE = new ThumbnailFormat();

    @Override
    public final Object call(Object obj) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) obj;
        String format = "";
        if (thumbnailHolder != null) {
            // A recording with no listed formats defaults to "PNG", while a null holder returns an
            // empty string. getRecording() is used without a check, so a holder must carry a
            // recording.
            if (!AppUtils.hasItems(thumbnailHolder.getRecording().thumbnail_formats)) {
                return "PNG";
            }
            format = thumbnailHolder.getRecording().thumbnail_formats.get(0);
        }
        return format;
    }
}
