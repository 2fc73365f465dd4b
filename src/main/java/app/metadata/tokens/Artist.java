/*
 * Returns an artist name. For vod content it is the first value of the first extended metadata
 * attribute named em_artist_name_tsi that has values; for tiles it is the tile's em_artist_name
 * field.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ExtendedMetaData;

import app.controller.AppUtils;

import java.util.List;

public final class Artist implements TokenTranslationMaps.ContentToken {
    public static final Artist INSTANCE = new Artist();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;

        if (contentData.vod != null) {
            List<ExtendedMetaData> attributes = contentData.vod.extended_metadata_attribute;
            if (AppUtils.hasItems(attributes) && AppUtils.hasText("em_artist_name_tsi")) {
                // first attribute with this name that carries a value
                for (ExtendedMetaData extendedMetaData : attributes) {
                    if (extendedMetaData.fieldName.equals("em_artist_name_tsi")
                            && AppUtils.hasItems(extendedMetaData.fieldValue)) {
                        return extendedMetaData.fieldValue.get(0);
                    }
                }
            }
            // Vod content never falls through to the tile. With no matching attribute it returns
            // an empty string.
            return "";
        }
        if (contentData.tile != null) {
            return contentData.tile.em_artist_name;
        }
        // Content with neither vod nor tile yields null rather than an empty string.
        return null;
    }
}
