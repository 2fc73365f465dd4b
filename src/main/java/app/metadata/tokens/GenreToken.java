/*
 * Returns a content item's first genre after its raw genre list is mapped through
 * SearchFilters.mapToGenres. The list is taken from the first set source among vod, series,
 * program, tile and sharedRef.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.controller.AppUtils;
import app.content.SearchFilters;

import java.util.List;

public final class GenreToken implements TokenTranslationMaps.ContentToken {
    public static final GenreToken INSTANCE = new GenreToken();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;

        List list = null;
        if (contentData.vod != null) {
            list = contentData.vod.genre_list;
        } else if (contentData.series != null) {
            list = contentData.series.genre_list;
        } else if (contentData.program != null) {
            list = contentData.program.genre_list;
        } else if (contentData.tile != null) {
            // External tiles skip the mapping and return their "genre" extended property directly.
            if (ContentData.Type.EXTERNAL == contentData.type) {
                return contentData.tile.getExtendedProperty("genre");
            }
            list = contentData.tile.genre_list;
        } else if (contentData.sharedRef != null) {
            list = contentData.sharedRef.genre_list;
        }
        // When no source is set, the list stays null and is still passed to mapToGenres. An empty
        // mapped result returns null.
        List<String> genres = SearchFilters.getInstance().mapToGenres(list);
        return AppUtils.hasItems(genres) ? genres.get(0) : null;
    }
}
