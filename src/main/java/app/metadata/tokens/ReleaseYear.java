/*
 * Returns the release year text from the first set source among vod, program, sharedRef and tile.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.VideoOnDemandData;

import app.controller.AppUtils;

public final class ReleaseYear implements TokenTranslationMaps.ContentToken {
    public static final ReleaseYear INSTANCE = new ReleaseYear();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;

        if (contentData.vod != null) {
            VideoOnDemandData videoOnDemandData = contentData.vod;
            // A vod with a blank year returns an empty string and does not fall through to any
            // other source.
            if (AppUtils.hasText(videoOnDemandData.year)) {
                return videoOnDemandData.year;
            }
        } else if (contentData.program != null) {
            // Program, sharedRef and tile years are returned as they are, even when blank or null.
            return contentData.program.year;
        } else {
            if (contentData.sharedRef != null) {
                return contentData.sharedRef.year;
            }
            if (contentData.tile != null) {
                return contentData.tile.year;
            }
        }
        // Content with no source also gives an empty string.
        return "";
    }
}
