/*
 * Plain holder for one cached EPG program row, with public fields and no logic. The field-wise
 * constructor assigns each argument to the field of the same name in declaration order, and the
 * empty one leaves every field at its Java default. Under the type rule in
 * DaoMaster.createAllTables, long, int and boolean fields become INTEGER columns and String and
 * List fields become TEXT.
 */
package app.client.core.shared.data.db;

import com.symerex.client.rest.data.ExtendedMetaData;
import com.symerex.client.rest.data.ImageData;
import com.symerex.client.rest.data.OfferInfo;

import java.util.List;

/**
 * A program of the EPG as cached in SQLite (table GDPROGRAM_DATA, see GDProgramDataDao).
 */
public class GDProgramData {

    /**
     * A boxed Long, unlike the other numbers, so it can be null, as on an object built with the
     * empty constructor.
     */
    public Long _id;
    public String batchId;
    public String id;
    public String name;
    public String description;
    public String type;
    public String shared_ref_id;
    /**
     * The time and duration fields are primitive longs, so an unset value is 0, never null.
     */
    public long start_time;
    public long end_time;
    public long expires;
    public long start_of_availability;
    public long duration;
    /**
     * Each boolean field is false when unset and falls under the INTEGER rule in createAllTables.
     */
    public boolean allow_recording;
    public String thumbnail_id;
    public boolean is_episode;
    public boolean is_live;
    public String channel_id;
    public String year;
    public boolean is_repeat;
    public String series_id;
    public String series_name;
    public String series_description;
    public String episode_id;
    public long original_air_date;
    public boolean letter_box;
    public String child_protection_rating;
    /**
     * An int, so it is 0 when unset and stored as INTEGER.
     */
    public int parental_control_minimum_age;
    public boolean is_location_chk_reqd;
    public boolean is_catchup_enabled;
    public boolean is_startover_enabled;
    public long catchup_duration;
    public boolean is_timeshift_enabled;
    public long timeshift_duration;
    public boolean is_recording_enabled;
    public long suspension_time;
    public long linked_channel_number;
    /**
     * episode_number, season_number and year are Strings, so they are stored as TEXT, not as
     * numbers.
     */
    public String episode_number;
    public String season_number;
    /**
     * List<String> fields have no SQLite type; Converters.StringListConverter converts this type
     * through AppUtils text, and a null list stays null.
     */
    public List<String> provider_networks;
    public List<String> sku_ids;
    public List<String> thumbnail_formats;
    public List<String> genre_list;
    public List<String> video_flags;
    public List<String> category;
    public List<String> drm_rights;
    public List<String> actors_list;
    /**
     * Converters.ImageDataListConverter handles this type as a JSON array; unreadable text comes
     * back as an empty list.
     */
    public List<ImageData> images;
    /**
     * Converters.OfferListConverter handles this type the same way.
     */
    public List<OfferInfo> offers;
    public String audio_lang;
    public String subcategory;
    /**
     * Converters.ExtendedMetaDataListConverter handles this type the same way.
     */
    public List<ExtendedMetaData> extended_metadata_attribute;
    public String media_aspect_ratio;
    public String tms_id;
    public String sport;
    public String organization;
    /**
     * Like the other List<String> fields, null unless set.
     */
    public List<String> regions;

    /**
     * Leaves every object field null, including _id, and numbers and flags at 0 and false.
     */
    public GDProgramData() {
    }

    /**
     * Arguments follow the field declaration order; same-typed neighbours such as start_time and
     * end_time must be passed in that order, since the compiler cannot tell them apart.
     */
    public GDProgramData(
            Long _id,
            String batchId,
            String id,
            String name,
            String description,
            String type,
            String shared_ref_id,
            long start_time,
            long end_time,
            long expires,
            long start_of_availability,
            long duration,
            boolean allow_recording,
            String thumbnail_id,
            boolean is_episode,
            boolean is_live,
            String channel_id,
            String year,
            boolean is_repeat,
            String series_id,
            String series_name,
            String series_description,
            String episode_id,
            long original_air_date,
            boolean letter_box,
            String child_protection_rating,
            int parental_control_minimum_age,
            boolean is_location_chk_reqd,
            boolean is_catchup_enabled,
            boolean is_startover_enabled,
            long catchup_duration,
            boolean is_timeshift_enabled,
            long timeshift_duration,
            boolean is_recording_enabled,
            long suspension_time,
            long linked_channel_number,
            String episode_number,
            String season_number,
            List<String> provider_networks,
            List<String> sku_ids,
            List<String> thumbnail_formats,
            List<String> genre_list,
            List<String> video_flags,
            List<String> category,
            List<String> drm_rights,
            List<String> actors_list,
            List<ImageData> images,
            List<OfferInfo> offers,
            String audio_lang,
            String subcategory,
            List<ExtendedMetaData> extended_metadata_attribute,
            String media_aspect_ratio,
            String tms_id,
            String sport,
            String organization,
            List<String> regions) {
        // Every argument is stored as given: list arguments are kept by reference, not copied, so
        // later changes to a caller's list show here.
        this._id = _id;
        this.batchId = batchId;
        this.id = id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.shared_ref_id = shared_ref_id;
        this.start_time = start_time;
        this.end_time = end_time;
        this.expires = expires;
        this.start_of_availability = start_of_availability;
        this.duration = duration;
        this.allow_recording = allow_recording;
        this.thumbnail_id = thumbnail_id;
        this.is_episode = is_episode;
        this.is_live = is_live;
        this.channel_id = channel_id;
        this.year = year;
        this.is_repeat = is_repeat;
        this.series_id = series_id;
        this.series_name = series_name;
        this.series_description = series_description;
        this.episode_id = episode_id;
        this.original_air_date = original_air_date;
        this.letter_box = letter_box;
        this.child_protection_rating = child_protection_rating;
        this.parental_control_minimum_age = parental_control_minimum_age;
        this.is_location_chk_reqd = is_location_chk_reqd;
        this.is_catchup_enabled = is_catchup_enabled;
        this.is_startover_enabled = is_startover_enabled;
        this.catchup_duration = catchup_duration;
        this.is_timeshift_enabled = is_timeshift_enabled;
        this.timeshift_duration = timeshift_duration;
        this.is_recording_enabled = is_recording_enabled;
        this.suspension_time = suspension_time;
        this.linked_channel_number = linked_channel_number;
        this.episode_number = episode_number;
        this.season_number = season_number;
        this.provider_networks = provider_networks;
        this.sku_ids = sku_ids;
        this.thumbnail_formats = thumbnail_formats;
        this.genre_list = genre_list;
        this.video_flags = video_flags;
        this.category = category;
        this.drm_rights = drm_rights;
        this.actors_list = actors_list;
        this.images = images;
        this.offers = offers;
        this.audio_lang = audio_lang;
        this.subcategory = subcategory;
        this.extended_metadata_attribute = extended_metadata_attribute;
        this.media_aspect_ratio = media_aspect_ratio;
        this.tms_id = tms_id;
        this.sport = sport;
        this.organization = organization;
        this.regions = regions;
    }
}
