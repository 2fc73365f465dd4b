/*
 * Picks an air date and an availability time from the content item and passes both to
 * ContentDataFactory.formatAirDate, returning its result. The source is chosen in the order vod,
 * series, sharedRef, tile, and otherwise the item's own timestamp.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.VideoOnDemandData;

import app.controller.AppUtils;
import app.core.ContentDataFactory;

/**
 * Returns a formatted air date for vod, series, shared refs and tiles.
 */
public final class AirDate implements TokenTranslationMaps.ContentToken {
    public static final AirDate INSTANCE = new AirDate();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;

        if (contentData.vod != null) {
            VideoOnDemandData videoOnDemandData = contentData.vod;
            return ContentDataFactory.formatAirDate(videoOnDemandData.original_air_date, videoOnDemandData.start_of_availability);
        } else if (contentData.series != null) {
            SeriesData seriesData = contentData.series;
            return ContentDataFactory.formatAirDate(seriesData.latest_original_air_date, seriesData.start_of_availability);
        } else if (contentData.sharedRef != null) {
            // Shared refs carry no availability time, so zero is passed in its place.
            return ContentDataFactory.formatAirDate(contentData.sharedRef.original_air_date, 0);
        } else {
            if (contentData.tile != null) {
                Tile tile = contentData.tile;
                long availability = 0;
                // Tile times arrive as text. Blank text becomes 0, and other text is parsed with
                // Long.valueOf, which throws NumberFormatException for non-numeric text.
                long airDate = AppUtils.hasText(tile.original_air_date) ? Long.valueOf(tile.original_air_date).longValue() : 0;
                if (AppUtils.hasText(tile.start_of_availability)) {
                    availability = Long.valueOf(tile.start_of_availability).longValue();
                }
                return ContentDataFactory.formatAirDate(airDate, availability);
            } else if (contentData.vod != null) {
                return null;
            } else {
                // With no source object set, the timestamp is passed as both the air date and the
                // availability time.
                long timestamp = contentData.timestamp;
                return ContentDataFactory.formatAirDate(timestamp, timestamp);
            }
        }
    }
}
