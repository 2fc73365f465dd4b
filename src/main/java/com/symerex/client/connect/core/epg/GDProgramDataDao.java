/*
 * Stores and loads GDProgramData entities in the GDPROGRAM_DATA SQLite table through greenDAO's
 * AbstractDao. On a write, greenDAO hands an entity to one of the two bindValues overloads. These
 * put its 56 fields into 1-based statement parameters, turning lists into text with
 * AppUtils.listToString or a converter. On a read, readEntity rebuilds an entity from 0-based
 * cursor columns starting at a given offset, undoing each conversion. The key methods tie the Long
 * _id column to inserts: updateKeyAfterInsert stores the new row id, and hasKey and getKey report
 * it. The converter fields belong to one DAO instance and are shared by every call on it.
 */
package com.symerex.client.connect.core.epg;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.symerex.client.rest.data.ExtendedMetaData;
import com.symerex.client.rest.data.ImageData;
import com.symerex.client.rest.data.OfferInfo;

import app.controller.AppUtils;
import app.client.core.shared.data.db.Converters;
import app.client.core.shared.data.db.DaoSession;
import app.client.core.shared.data.db.GDProgramData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * DAO for table "GDPROGRAM_DATA".
 */
public class GDProgramDataDao extends AbstractDao {

    /**
     * Maps GDProgramData objects to rows of this table. Each column is addressed by position in
     * three places: the ordinals in Properties, the bind indexes in both bindValues, and the cursor
     * offsets in readEntity. Adding, removing or reordering a column means changing all of them together. A
     * gap shifts every later field into the wrong column.
     */
    public static final String TABLENAME = "GDPROGRAM_DATA";

    /**
     * Properties of entity GDProgramData, with their column names.
     */
    public static class Properties {
        /**
         * _id is the only property flagged as primary key (the fourth argument is true). It is
         * also the only boxed numeric type, so it can be null before the first insert. hasKey,
         * getKey and readKey all work on this column at position 0.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * The first argument is the ordinal. The statement parameter in bindValues is the ordinal
         * plus 1, and the cursor column in readEntity is offset plus the ordinal. For BatchId,
         * ordinal 1 means bindString(2, ...) on write and cursor.getString(offset + 1) on read.
         */
        public final static Property BatchId = new Property(1, String.class, "batchId", false, "BATCH_ID");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Shared_ref_id = new Property(6, String.class, "shared_ref_id", false, "SHARED_REF_ID");
        /**
         * Properties typed long, int or boolean hold entity fields that cannot be null. Both
         * bindValues bind them every time, and readEntity reads them with no isNull check.
         */
        public final static Property Start_time = new Property(7, long.class, "start_time", false, "START_TIME");
        public final static Property End_time = new Property(8, long.class, "end_time", false, "END_TIME");
        public final static Property Expires = new Property(9, long.class, "expires", false, "EXPIRES");
        public final static Property Start_of_availability = new Property(10, long.class, "start_of_availability", false, "START_OF_AVAILABILITY");
        public final static Property Duration = new Property(11, long.class, "duration", false, "DURATION");
        /**
         * Booleans are stored as integer columns: true binds 1 and false binds 0. readEntity reads
         * the column with getShort and treats any nonzero value as true.
         */
        public final static Property Allow_recording = new Property(12, boolean.class, "allow_recording", false, "ALLOW_RECORDING");
        public final static Property Thumbnail_id = new Property(13, String.class, "thumbnail_id", false, "THUMBNAIL_ID");
        public final static Property Is_episode = new Property(14, boolean.class, "is_episode", false, "IS_EPISODE");
        public final static Property Is_live = new Property(15, boolean.class, "is_live", false, "IS_LIVE");
        public final static Property Channel_id = new Property(16, String.class, "channel_id", false, "CHANNEL_ID");
        public final static Property Year = new Property(17, String.class, "year", false, "YEAR");
        public final static Property Is_repeat = new Property(18, boolean.class, "is_repeat", false, "IS_REPEAT");
        public final static Property Series_id = new Property(19, String.class, "series_id", false, "SERIES_ID");
        public final static Property Series_name = new Property(20, String.class, "series_name", false, "SERIES_NAME");
        public final static Property Series_description = new Property(21, String.class, "series_description", false, "SERIES_DESCRIPTION");
        public final static Property Episode_id = new Property(22, String.class, "episode_id", false, "EPISODE_ID");
        public final static Property Original_air_date = new Property(23, long.class, "original_air_date", false, "ORIGINAL_AIR_DATE");
        public final static Property Letter_box = new Property(24, boolean.class, "letter_box", false, "LETTER_BOX");
        public final static Property Child_protection_rating = new Property(25, String.class, "child_protection_rating", false, "CHILD_PROTECTION_RATING");
        public final static Property Parental_control_minimum_age = new Property(26, int.class, "parental_control_minimum_age", false, "PARENTAL_CONTROL_MINIMUM_AGE");
        public final static Property Is_location_chk_reqd = new Property(27, boolean.class, "is_location_chk_reqd", false, "IS_LOCATION_CHK_REQD");
        public final static Property Is_catchup_enabled = new Property(28, boolean.class, "is_catchup_enabled", false, "IS_CATCHUP_ENABLED");
        public final static Property Is_startover_enabled = new Property(29, boolean.class, "is_startover_enabled", false, "IS_STARTOVER_ENABLED");
        public final static Property Catchup_duration = new Property(30, long.class, "catchup_duration", false, "CATCHUP_DURATION");
        public final static Property Is_timeshift_enabled = new Property(31, boolean.class, "is_timeshift_enabled", false, "IS_TIMESHIFT_ENABLED");
        public final static Property Timeshift_duration = new Property(32, long.class, "timeshift_duration", false, "TIMESHIFT_DURATION");
        public final static Property Is_recording_enabled = new Property(33, boolean.class, "is_recording_enabled", false, "IS_RECORDING_ENABLED");
        public final static Property Suspension_time = new Property(34, long.class, "suspension_time", false, "SUSPENSION_TIME");
        public final static Property Linked_channel_number = new Property(35, long.class, "linked_channel_number", false, "LINKED_CHANNEL_NUMBER");
        public final static Property Episode_number = new Property(36, String.class, "episode_number", false, "EPISODE_NUMBER");
        public final static Property Season_number = new Property(37, String.class, "season_number", false, "SEASON_NUMBER");
        /**
         * The list properties are declared as String because the column holds the list's text
         * form. Ordinals 38 to 45 and 55 go through AppUtils. Ordinals 46, 47 and 50 hold images,
         * offers and extended metadata and go through the converter classes.
         */
        public final static Property Provider_networks = new Property(38, String.class, "provider_networks", false, "PROVIDER_NETWORKS");
        public final static Property Sku_ids = new Property(39, String.class, "sku_ids", false, "SKU_IDS");
        public final static Property Thumbnail_formats = new Property(40, String.class, "thumbnail_formats", false, "THUMBNAIL_FORMATS");
        public final static Property Genre_list = new Property(41, String.class, "genre_list", false, "GENRE_LIST");
        public final static Property Video_flags = new Property(42, String.class, "video_flags", false, "VIDEO_FLAGS");
        public final static Property Category = new Property(43, String.class, "category", false, "CATEGORY");
        public final static Property Drm_rights = new Property(44, String.class, "drm_rights", false, "DRM_RIGHTS");
        public final static Property Actors_list = new Property(45, String.class, "actors_list", false, "ACTORS_LIST");
        public final static Property Images = new Property(46, String.class, "images", false, "IMAGES");
        public final static Property Offers = new Property(47, String.class, "offers", false, "OFFERS");
        public final static Property Audio_lang = new Property(48, String.class, "audio_lang", false, "AUDIO_LANG");
        public final static Property Subcategory = new Property(49, String.class, "subcategory", false, "SUBCATEGORY");
        public final static Property Extended_metadata_attribute = new Property(50, String.class, "extended_metadata_attribute", false, "EXTENDED_METADATA_ATTRIBUTE");
        public final static Property Media_aspect_ratio = new Property(51, String.class, "media_aspect_ratio", false, "MEDIA_ASPECT_RATIO");
        public final static Property Tms_id = new Property(52, String.class, "tms_id", false, "TMS_ID");
        public final static Property Sport = new Property(53, String.class, "sport", false, "SPORT");
        public final static Property Organization = new Property(54, String.class, "organization", false, "ORGANIZATION");
        public final static Property Regions = new Property(55, String.class, "regions", false, "REGIONS");
    }

    public final Converters.StringListConverter providerNetworksConverter = new Converters.StringListConverter();
    public final Converters.StringListConverter skuIdsConverter = new Converters.StringListConverter();
    public final Converters.StringListConverter thumbnailFormatsConverter = new Converters.StringListConverter();
    public final Converters.StringListConverter genreListConverter = new Converters.StringListConverter();
    public final Converters.StringListConverter videoFlagsConverter = new Converters.StringListConverter();
    public final Converters.StringListConverter categoryConverter = new Converters.StringListConverter();
    public final Converters.StringListConverter drmRightsConverter = new Converters.StringListConverter();
    public final Converters.StringListConverter actorsListConverter = new Converters.StringListConverter();
    /**
     * Used for images in both directions: convertToDatabaseValue in each bindValues for parameter
     * 47, and convertToEntityProperty in readEntity for column offset + 46. Its write format and
     * its read format must therefore match.
     */
    public final Converters.ImageDataListConverter imageListConverter = new Converters.ImageDataListConverter();
    /**
     * Writes offers for parameter 48. readEntity does not call this instance back; it parses
     * column offset + 47 with the static Converters.OfferListConverter.parser. The text this
     * converter produces must therefore be something that parser accepts.
     */
    public final Converters.OfferListConverter offerListConverter = new Converters.OfferListConverter();
    /**
     * Writes extended metadata for parameter 51. As with offers, the read side uses the static
     * Converters.ExtendedMetaDataListConverter.parser on column offset + 50 rather than this
     * instance, so the two formats must agree.
     */
    public final Converters.ExtendedMetaDataListConverter metadataListConverter = new Converters.ExtendedMetaDataListConverter();
    public final Converters.StringListConverter regionsConverter = new Converters.StringListConverter();

    /**
     * Both arguments go straight to AbstractDao, which takes the table and its columns from
     * config. The field initializers above run right after super returns, so the converters are
     * ready before the first bind or read.
     */
    public GDProgramDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities of this type may be updated in place.
        // Those updates bind the whole entity again through bindValues.
        return true;
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        // The cast throws ClassCastException for any other type, so this DAO works only with
        // GDProgramData.
        GDProgramData entity = (GDProgramData) object;
        stmt.clearBindings();
 
        Long _id = entity._id;
        // When _id is null, parameter 1 stays unbound and so NULL. After the insert,
        // updateKeyAfterInsert copies the row id the database returned back into the entity.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String batchId = entity.batchId;
        if (batchId != null) {
            stmt.bindString(2, batchId);
        }
 
        String id = entity.id;
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.description;
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String type = entity.type;
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String shared_ref_id = entity.shared_ref_id;
        if (shared_ref_id != null) {
            stmt.bindString(7, shared_ref_id);
        }
        // Time and duration values are bound as raw longs with no conversion, so the column stores
        // the entity's unit unchanged. They are bound even when 0, so rows written here never hold
        // NULL in these columns.
        stmt.bindLong(8, entity.start_time);
        stmt.bindLong(9, entity.end_time);
        stmt.bindLong(10, entity.expires);
        stmt.bindLong(11, entity.start_of_availability);
        stmt.bindLong(12, entity.duration);
        // Example: allow_recording true binds 1 at parameter 13, which is ordinal 12. readEntity
        // reads column offset + 12 with getShort and compares it to 0 to get true back.
        stmt.bindLong(13, entity.allow_recording ? 1L: 0L);
 
        String thumbnail_id = entity.thumbnail_id;
        if (thumbnail_id != null) {
            stmt.bindString(14, thumbnail_id);
        }
        // Strings and booleans are interleaved by ordinal: thumbnail_id is at 14 and is_episode at
        // 15. The bindings cannot be regrouped by type without renumbering every later index.
        stmt.bindLong(15, entity.is_episode ? 1L: 0L);
        stmt.bindLong(16, entity.is_live ? 1L: 0L);
 
        String channel_id = entity.channel_id;
        if (channel_id != null) {
            stmt.bindString(17, channel_id);
        }
 
        String year = entity.year;
        if (year != null) {
            stmt.bindString(18, year);
        }
        stmt.bindLong(19, entity.is_repeat ? 1L: 0L);
 
        String series_id = entity.series_id;
        if (series_id != null) {
            stmt.bindString(20, series_id);
        }
 
        String series_name = entity.series_name;
        if (series_name != null) {
            stmt.bindString(21, series_name);
        }
 
        String series_description = entity.series_description;
        if (series_description != null) {
            stmt.bindString(22, series_description);
        }
 
        String episode_id = entity.episode_id;
        if (episode_id != null) {
            stmt.bindString(23, episode_id);
        }
        stmt.bindLong(24, entity.original_air_date);
        stmt.bindLong(25, entity.letter_box ? 1L: 0L);
 
        String child_protection_rating = entity.child_protection_rating;
        if (child_protection_rating != null) {
            stmt.bindString(26, child_protection_rating);
        }
        // The int is widened to long for binding; readEntity reads it back with getInt.
        stmt.bindLong(27, entity.parental_control_minimum_age);
        stmt.bindLong(28, entity.is_location_chk_reqd ? 1L: 0L);
        stmt.bindLong(29, entity.is_catchup_enabled ? 1L: 0L);
        stmt.bindLong(30, entity.is_startover_enabled ? 1L: 0L);
        stmt.bindLong(31, entity.catchup_duration);
        stmt.bindLong(32, entity.is_timeshift_enabled ? 1L: 0L);
        stmt.bindLong(33, entity.timeshift_duration);
        stmt.bindLong(34, entity.is_recording_enabled ? 1L: 0L);
        stmt.bindLong(35, entity.suspension_time);
        stmt.bindLong(36, entity.linked_channel_number);
 
        String episode_number = entity.episode_number;
        if (episode_number != null) {
            stmt.bindString(37, episode_number);
        }
 
        String season_number = entity.season_number;
        if (season_number != null) {
            stmt.bindString(38, season_number);
        }
 
        // A null list leaves the column NULL, which readEntity turns back into null. A non-null list, even
        // an empty one, is bound as whatever string listToString returns.
        List<String> provider_networks = entity.provider_networks;
        if (provider_networks != null) {
            // Ordinal 38 binds at parameter 39 and is read back from column offset + 38 with
            // AppUtils.stringToList. The round trip holds only as far as listToString and
            // stringToList agree on how elements are joined and split.
            stmt.bindString(39, AppUtils.listToString(provider_networks));
        }
 
        List<String> sku_ids = entity.sku_ids;
        if (sku_ids != null) {
            stmt.bindString(40, AppUtils.listToString(sku_ids));
        }
 
        List<String> thumbnail_formats = entity.thumbnail_formats;
        if (thumbnail_formats != null) {
            stmt.bindString(41, AppUtils.listToString(thumbnail_formats));
        }
 
        List<String> genre_list = entity.genre_list;
        if (genre_list != null) {
            stmt.bindString(42, AppUtils.listToString(genre_list));
        }
 
        List<String> video_flags = entity.video_flags;
        if (video_flags != null) {
            stmt.bindString(43, AppUtils.listToString(video_flags));
        }
 
        List<String> category = entity.category;
        if (category != null) {
            stmt.bindString(44, AppUtils.listToString(category));
        }
 
        List<String> drm_rights = entity.drm_rights;
        if (drm_rights != null) {
            stmt.bindString(45, AppUtils.listToString(drm_rights));
        }
 
        List<String> actors_list = entity.actors_list;
        if (actors_list != null) {
            stmt.bindString(46, AppUtils.listToString(actors_list));
        }
 
        List<ImageData> images = entity.images;
        if (images != null) {
            // These three columns use the converter objects instead of listToString. readEntity must read
            // each one with the matching parser or converter, or the stored text will not
            // round-trip.
            stmt.bindString(47, imageListConverter.convertToDatabaseValue(images));
        }
 
        List<OfferInfo> offers = entity.offers;
        if (offers != null) {
            // Offers go to parameter 48, and readEntity decodes column offset + 47 before calling
            // the constructor, falling back to an empty list if parsing fails.
            stmt.bindString(48, offerListConverter.convertToDatabaseValue(offers));
        }
 
        String audio_lang = entity.audio_lang;
        if (audio_lang != null) {
            // audio_lang and subcategory are plain strings placed between the converter columns.
            // Parameters 49 and 50 map to cursor columns offset + 48 and offset + 49.
            stmt.bindString(49, audio_lang);
        }
 
        String subcategory = entity.subcategory;
        if (subcategory != null) {
            stmt.bindString(50, subcategory);
        }
 
        List<ExtendedMetaData> extended_metadata_attribute = entity.extended_metadata_attribute;
        if (extended_metadata_attribute != null) {
            // Parameter 51 pairs with cursor column offset + 50. readEntity decodes that column
            // separately, ahead of the constructor call.
            stmt.bindString(51, metadataListConverter.convertToDatabaseValue(extended_metadata_attribute));
        }
 
        String media_aspect_ratio = entity.media_aspect_ratio;
        if (media_aspect_ratio != null) {
            stmt.bindString(52, media_aspect_ratio);
        }
 
        String tms_id = entity.tms_id;
        if (tms_id != null) {
            stmt.bindString(53, tms_id);
        }
 
        String sport = entity.sport;
        if (sport != null) {
            stmt.bindString(54, sport);
        }
 
        String organization = entity.organization;
        if (organization != null) {
            stmt.bindString(55, organization);
        }
 
        List<String> regions = entity.regions;
        if (regions != null) {
            // regions is the last column: parameter 56 for ordinal 55. A new column would take
            // parameter 57 here and in the other bindValues, column offset + 56 in readEntity, and
            // ordinal 56 in Properties.
            stmt.bindString(56, AppUtils.listToString(regions));
        }
    }

    /**
     * Applies the same bindings as the other bindValues, but to a DatabaseStatement. The two methods must
     * stay identical in index and order. A column added to one but not the other would write
     * different rows depending on which method runs.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, Object object) {
        // Same cast as the SQLiteStatement overload. Whichever overload runs, the row it writes
        // must match, because readEntity reads both the same way.
        GDProgramData entity = (GDProgramData) object;
        // As in the other bindValues, clearing first makes every skipped null field NULL instead of a value left over
        // from the previous entity.
        stmt.clearBindings();
 
        Long _id = entity._id;
        if (_id != null) {
            // Parameter 1 is left unbound for a null _id here as well, so both overloads hand key
            // assignment to the insert in the same way.
            stmt.bindLong(1, _id);
        }
 
        String batchId = entity.batchId;
        if (batchId != null) {
            stmt.bindString(2, batchId);
        }
 
        String id = entity.id;
        if (id != null) {
            stmt.bindString(3, id);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.description;
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String type = entity.type;
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        String shared_ref_id = entity.shared_ref_id;
        if (shared_ref_id != null) {
            stmt.bindString(7, shared_ref_id);
        }
        // The long columns are bound unconditionally in the same order as the other overload, so a
        // row holds the same values whichever statement type wrote it.
        stmt.bindLong(8, entity.start_time);
        stmt.bindLong(9, entity.end_time);
        stmt.bindLong(10, entity.expires);
        stmt.bindLong(11, entity.start_of_availability);
        stmt.bindLong(12, entity.duration);
        // Booleans again become 1 or 0, so readEntity's nonzero test gives back the same value for
        // rows from either overload.
        stmt.bindLong(13, entity.allow_recording ? 1L: 0L);
 
        String thumbnail_id = entity.thumbnail_id;
        if (thumbnail_id != null) {
            stmt.bindString(14, thumbnail_id);
        }
        stmt.bindLong(15, entity.is_episode ? 1L: 0L);
        stmt.bindLong(16, entity.is_live ? 1L: 0L);
 
        String channel_id = entity.channel_id;
        if (channel_id != null) {
            stmt.bindString(17, channel_id);
        }
 
        String year = entity.year;
        if (year != null) {
            stmt.bindString(18, year);
        }
        stmt.bindLong(19, entity.is_repeat ? 1L: 0L);
 
        String series_id = entity.series_id;
        if (series_id != null) {
            stmt.bindString(20, series_id);
        }
 
        String series_name = entity.series_name;
        if (series_name != null) {
            stmt.bindString(21, series_name);
        }
 
        String series_description = entity.series_description;
        if (series_description != null) {
            stmt.bindString(22, series_description);
        }
 
        String episode_id = entity.episode_id;
        if (episode_id != null) {
            stmt.bindString(23, episode_id);
        }
        stmt.bindLong(24, entity.original_air_date);
        stmt.bindLong(25, entity.letter_box ? 1L: 0L);
 
        String child_protection_rating = entity.child_protection_rating;
        if (child_protection_rating != null) {
            stmt.bindString(26, child_protection_rating);
        }
        // The int is widened to long exactly as in the other overload. readEntity's getInt
        // therefore reads the same value from rows written by either one.
        stmt.bindLong(27, entity.parental_control_minimum_age);
        stmt.bindLong(28, entity.is_location_chk_reqd ? 1L: 0L);
        stmt.bindLong(29, entity.is_catchup_enabled ? 1L: 0L);
        stmt.bindLong(30, entity.is_startover_enabled ? 1L: 0L);
        stmt.bindLong(31, entity.catchup_duration);
        stmt.bindLong(32, entity.is_timeshift_enabled ? 1L: 0L);
        stmt.bindLong(33, entity.timeshift_duration);
        stmt.bindLong(34, entity.is_recording_enabled ? 1L: 0L);
        stmt.bindLong(35, entity.suspension_time);
        stmt.bindLong(36, entity.linked_channel_number);
 
        String episode_number = entity.episode_number;
        if (episode_number != null) {
            stmt.bindString(37, episode_number);
        }
 
        String season_number = entity.season_number;
        if (season_number != null) {
            stmt.bindString(38, season_number);
        }
 
        List<String> provider_networks = entity.provider_networks;
        if (provider_networks != null) {
            // listToString is used for each string list here too. A different helper in one
            // overload would store text the shared stringToList read might not split the same way.
            stmt.bindString(39, AppUtils.listToString(provider_networks));
        }
 
        List<String> sku_ids = entity.sku_ids;
        if (sku_ids != null) {
            stmt.bindString(40, AppUtils.listToString(sku_ids));
        }
 
        List<String> thumbnail_formats = entity.thumbnail_formats;
        if (thumbnail_formats != null) {
            stmt.bindString(41, AppUtils.listToString(thumbnail_formats));
        }
 
        List<String> genre_list = entity.genre_list;
        if (genre_list != null) {
            stmt.bindString(42, AppUtils.listToString(genre_list));
        }
 
        List<String> video_flags = entity.video_flags;
        if (video_flags != null) {
            stmt.bindString(43, AppUtils.listToString(video_flags));
        }
 
        List<String> category = entity.category;
        if (category != null) {
            stmt.bindString(44, AppUtils.listToString(category));
        }
 
        List<String> drm_rights = entity.drm_rights;
        if (drm_rights != null) {
            stmt.bindString(45, AppUtils.listToString(drm_rights));
        }
 
        List<String> actors_list = entity.actors_list;
        if (actors_list != null) {
            stmt.bindString(46, AppUtils.listToString(actors_list));
        }
 
        List<ImageData> images = entity.images;
        if (images != null) {
            // Uses the same imageListConverter instance as the SQLiteStatement overload, so images
            // are stored in one format whichever path writes them.
            stmt.bindString(47, imageListConverter.convertToDatabaseValue(images));
        }
 
        List<OfferInfo> offers = entity.offers;
        if (offers != null) {
            // Uses the same offerListConverter as the other overload. Its output must still parse
            // with the static parser that readEntity uses on column offset + 47.
            stmt.bindString(48, offerListConverter.convertToDatabaseValue(offers));
        }
 
        String audio_lang = entity.audio_lang;
        if (audio_lang != null) {
            stmt.bindString(49, audio_lang);
        }
 
        String subcategory = entity.subcategory;
        if (subcategory != null) {
            stmt.bindString(50, subcategory);
        }
 
        List<ExtendedMetaData> extended_metadata_attribute = entity.extended_metadata_attribute;
        if (extended_metadata_attribute != null) {
            // Extended metadata is written by the same converter in both overloads, keeping
            // parameter 51 readable by the static parser at column offset + 50.
            stmt.bindString(51, metadataListConverter.convertToDatabaseValue(extended_metadata_attribute));
        }
 
        String media_aspect_ratio = entity.media_aspect_ratio;
        if (media_aspect_ratio != null) {
            stmt.bindString(52, media_aspect_ratio);
        }
 
        String tms_id = entity.tms_id;
        if (tms_id != null) {
            stmt.bindString(53, tms_id);
        }
 
        String sport = entity.sport;
        if (sport != null) {
            stmt.bindString(54, sport);
        }
 
        String organization = entity.organization;
        if (organization != null) {
            stmt.bindString(55, organization);
        }
 
        List<String> regions = entity.regions;
        if (regions != null) {
            // Parameter 56 closes the binding here as in the other overload. The two methods must
            // end on the same index, or one of them would leave a column unwritten.
            stmt.bindString(56, AppUtils.listToString(regions));
        }
    }

    @Override
    public Object getKey(Object object) {
        GDProgramData entity = (GDProgramData) object;
        // Casting null succeeds, so a null argument reaches this check and returns null. Otherwise
        // the result is _id, which is itself null for an entity not yet inserted.
        if(entity != null) {
            return entity._id;
        } else {
            return null;
        }
    }

    @Override
    public Object readEntity(Cursor cursor, int offset) {
        List<OfferInfo> offers;
        // Offers and extended metadata are decoded before the constructor call because fromJson
        // can throw the checked IOException. That exception cannot be caught inside an argument
        // expression.
        if (cursor.isNull(offset + 47)) {
            offers = null;
        } else {
            // a value that cannot be parsed is read as an empty list
            try {
                // A NULL column yields null, while a column that is present but fails to parse
                // yields Collections.emptyList(). Callers can therefore tell stored-as-absent from
                // unreadable, and the empty list they get is immutable.
                offers = Converters.OfferListConverter.parser.fromJson(cursor.getString(offset + 47));
            } catch (IOException e) {
                offers = Collections.emptyList();
            }
        }
        List<ExtendedMetaData> extended_metadata_attribute;
        // Column offset + 50 matches bind parameter 51. audio_lang and subcategory at offset + 48
        // and offset + 49 lie between it and the offers column.
        if (cursor.isNull(offset + 50)) {
            extended_metadata_attribute = null;
        } else {
            // a value that cannot be parsed is read as an empty list
            try {
                extended_metadata_attribute = Converters.ExtendedMetaDataListConverter.parser.fromJson(cursor.getString(offset + 50));
            } catch (IOException e) {
                extended_metadata_attribute = Collections.emptyList();
            }
        }
        // Arguments must follow the constructor's parameter order exactly; the trailing comment on
        // each names the field that position fills. Primitive columns are read without a null
        // check, which relies on both bindValues always binding them. Images go through imageListConverter
        // here, so a parse failure there is not turned into an empty list the way offers and
        // metadata are.
        GDProgramData entity = new GDProgramData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // batchId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shared_ref_id
            cursor.getLong(offset + 7), // start_time
            cursor.getLong(offset + 8), // end_time
            cursor.getLong(offset + 9), // expires
            cursor.getLong(offset + 10), // start_of_availability
            cursor.getLong(offset + 11), // duration
            cursor.getShort(offset + 12) != 0, // allow_recording
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // thumbnail_id
            cursor.getShort(offset + 14) != 0, // is_episode
            cursor.getShort(offset + 15) != 0, // is_live
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // channel_id
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // year
            cursor.getShort(offset + 18) != 0, // is_repeat
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // series_id
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // series_name
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // series_description
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // episode_id
            cursor.getLong(offset + 23), // original_air_date
            cursor.getShort(offset + 24) != 0, // letter_box
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // child_protection_rating
            cursor.getInt(offset + 26), // parental_control_minimum_age
            cursor.getShort(offset + 27) != 0, // is_location_chk_reqd
            cursor.getShort(offset + 28) != 0, // is_catchup_enabled
            cursor.getShort(offset + 29) != 0, // is_startover_enabled
            cursor.getLong(offset + 30), // catchup_duration
            cursor.getShort(offset + 31) != 0, // is_timeshift_enabled
            cursor.getLong(offset + 32), // timeshift_duration
            cursor.getShort(offset + 33) != 0, // is_recording_enabled
            cursor.getLong(offset + 34), // suspension_time
            cursor.getLong(offset + 35), // linked_channel_number
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // episode_number
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // season_number
            cursor.isNull(offset + 38) ? null : AppUtils.stringToList(cursor.getString(offset + 38)), // provider_networks
            cursor.isNull(offset + 39) ? null : AppUtils.stringToList(cursor.getString(offset + 39)), // sku_ids
            cursor.isNull(offset + 40) ? null : AppUtils.stringToList(cursor.getString(offset + 40)), // thumbnail_formats
            cursor.isNull(offset + 41) ? null : AppUtils.stringToList(cursor.getString(offset + 41)), // genre_list
            cursor.isNull(offset + 42) ? null : AppUtils.stringToList(cursor.getString(offset + 42)), // video_flags
            cursor.isNull(offset + 43) ? null : AppUtils.stringToList(cursor.getString(offset + 43)), // category
            cursor.isNull(offset + 44) ? null : AppUtils.stringToList(cursor.getString(offset + 44)), // drm_rights
            cursor.isNull(offset + 45) ? null : AppUtils.stringToList(cursor.getString(offset + 45)), // actors_list
            cursor.isNull(offset + 46) ? null : imageListConverter.convertToEntityProperty(cursor.getString(offset + 46)), // images
            offers, // offers
            cursor.isNull(offset + 48) ? null : cursor.getString(offset + 48), // audio_lang
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // subcategory
            extended_metadata_attribute, // extended_metadata_attribute
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // media_aspect_ratio
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // tms_id
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // sport
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // organization
            cursor.isNull(offset + 55) ? null : AppUtils.stringToList(cursor.getString(offset + 55)) // regions
        );
        // Returned as Object to fit the raw AbstractDao signature; callers cast it to
        // GDProgramData.
        return entity;
    }
    
    @Override
    public Object updateKeyAfterInsert(Object entity, long rowId) {
        ((GDProgramData) entity)._id = rowId;
        // Returns the row id boxed as a Long, the same value getKey and readKey later give for
        // this row.
        return rowId;
    }
    
    @Override
    public Object readKey(Cursor cursor, int offset) {
        int keyColumn = offset + 0;
        // Example: with offset 0 the key comes from column 0; if this table's columns start at
        // position 56 of the row, it comes from column 56. A NULL key column yields null rather
        // than 0.
        Long __key = cursor.isNull(keyColumn) ? null : cursor.getLong(keyColumn);
        return __key;
    }

    @Override
    public boolean hasKey(Object entity) {
        // An entity counts as keyed only when _id is non-null. A newly built entity reports false
        // until updateKeyAfterInsert sets the id.
        return ((GDProgramData) entity)._id != null;
    }

    /**
     * Refreshes an entity in place from the cursor row, reading it the same way as a new one.
     */
    @Override
    public void readEntity(Cursor cursor, Object entity, int offset) {
        // Building a full new entity first reuses every conversion rule of the two-argument
        // readEntity, including the empty-list fallback for offers and extended metadata.
        Object read = readEntity(cursor, offset);
        try {
            // getFields returns only public fields, including inherited ones, so only those are
            // copied onto the target. Each copy is a reference, so the target takes over the lists
            // built for the temporary entity, which nothing else keeps.
            for (Field field : GDProgramData.class.getFields()) {
                field.set(entity, field.get(read));
            }
        } catch (IllegalAccessException e) {
            // IllegalAccessException is checked, and the overridden method declares no exceptions,
            // so it is wrapped in the unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
