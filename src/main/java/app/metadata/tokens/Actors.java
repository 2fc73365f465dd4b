/*
 * Joins a content item's actor list into one comma-separated string for metadata display. The list
 * comes from the first non-null source in the order vod, series, program, sharedRef, tile.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.controller.AppUtils;

import java.util.List;

public final class Actors implements TokenTranslationMaps.ContentToken {
    public static final Actors INSTANCE = new Actors();

    @Override
    public final Object call(Object obj) {
        List list;
        ContentData contentData = (ContentData) obj;

        if (contentData.vod != null) {
            list = contentData.vod.actors_list;
        } else if (contentData.series != null) {
            list = contentData.series.actors_list;
        } else if (contentData.program != null) {
            list = contentData.program.actors_list;
        } else if (contentData.sharedRef != null) {
            list = contentData.sharedRef.actors_list;
        } else if (contentData.tile != null) {
            list = contentData.tile.actors_list;
        } else {
            list = null;
        }
        // When hasItems rejects the list, which is null if no source is set, the result is an
        // empty string rather than null; actors A and B give "A, B".
        return AppUtils.hasItems(list) ? AppUtils.join(list, ", ") : "";
    }
}
