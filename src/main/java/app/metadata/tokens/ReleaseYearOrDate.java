/*
 * Returns a release year for a content item. It prefers a year string the source already carries,
 * and otherwise derives one with ContentDataFactory.formatAirYear from the air date and the
 * availability time. Sources are tried in the order vod, series, tile, sharedRef, and then a
 * program on an individual recording. Items that match none of these return null.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.SharedRefBaseObject;

import app.controller.AppUtils;
import app.core.ContentDataFactory;

public final class ReleaseYearOrDate implements TokenTranslationMaps.ContentToken {
    public static final ReleaseYearOrDate INSTANCE = new ReleaseYearOrDate();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;

        if (contentData.vod != null) {
            VideoOnDemandData videoOnDemandData = contentData.vod;
            long airDate = videoOnDemandData.original_air_date;
            long availability = videoOnDemandData.start_of_availability;
            // A vod year with text wins over the air date fields read above.
            if (AppUtils.hasText(contentData.vod.year)) {
                return contentData.vod.year;
            }
            return ContentDataFactory.formatAirYear(airDate, availability);
        } else if (contentData.series != null) {
            SeriesData seriesData = contentData.series;
            long airDate = seriesData.latest_original_air_date;
            long availability = seriesData.start_of_availability;
            // Series carry no year string here, so the year always comes from formatAirYear.
            return ContentDataFactory.formatAirYear(airDate, availability);
        } else if (contentData.tile != null) {
            long availability = 0;
            // Tile times are text. Blank values become 0, and others are parsed by Long.valueOf,
            // which throws NumberFormatException on non-numeric text. Parsing runs before the year
            // check, so bad time text throws even when the tile has a year.
            long airDate = AppUtils.hasText(contentData.tile.original_air_date) ? Long.valueOf(contentData.tile.original_air_date).longValue() : 0;
            if (AppUtils.hasText(contentData.tile.start_of_availability)) {
                availability = Long.valueOf(contentData.tile.start_of_availability).longValue();
            }
            if (AppUtils.hasText(contentData.tile.year)) {
                return contentData.tile.year;
            }
            return ContentDataFactory.formatAirYear(airDate, availability);
        } else if (contentData.sharedRef != null) {
            SharedRefBaseObject sharedRefBaseObject = contentData.sharedRef;
            long airDate = sharedRefBaseObject.original_air_date;
            if (AppUtils.hasText(contentData.sharedRef.year)) {
                return contentData.sharedRef.year;
            }
            // Shared refs have no availability time, so 0 is passed instead.
            return ContentDataFactory.formatAirYear(airDate, 0);
        } else {
            // The program is used only for individual recordings. Any other item that has just a
            // program returns null.
            if (contentData.type == ContentData.Type.INDIVIDUAL_RECORDING && contentData.program != null) {
                ProgramData programData = contentData.program;
                long airDate = programData.original_air_date;
                long availability = programData.start_of_availability;
                if (AppUtils.hasText(contentData.program.year)) {
                    return contentData.program.year;
                }
                return ContentDataFactory.formatAirYear(airDate, availability);
            }
            return null;
        }
    }
}
