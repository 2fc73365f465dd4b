/*
 * Describes one recording in two roles: a REST model that Gson reads through
 * Recording$TypeAdapter, which Stag.Factory supplies, and an ObjectBox entity kept on the device.
 * The list and long fields map straight from the JSON, while _objectId belongs to the local store
 * rather than to the server's id field.
 */
package com.symerex.client.rest.data;

import java.util.List;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * An nDVR recording, stored locally with ObjectBox. The fields follow Recording$TypeAdapter; times
 * are epoch seconds.
 */
@Entity
public class Recording {
    /**
     * ObjectBox treats 0 as a new object and assigns the id when the object is put.
     */
    @Id
    public long _objectId;
    public String _category;
    public long _last_update_time;
    public List<String> category;
    public String channel_id;
    public String child_protection_rating;
    public String client_device_id;
    public long end_time;
    public long expiry_time;
    public String id;
    public String name;
    public String post_roll_duration;
    public String profile_id;
    public String program_id;
    public long recording_end_time;
    public long recording_start_time;
    public String recording_status;
    public String recording_stb_error_code;
    public String recording_stb_status;
    public String series_id;
    public String series_name;
    public String shared_ref_id;
    public long start_time;
    public List<String> sku_id;
    public String media_id;
    public String rec_uid;
    public String backend_channel_id;
    public List<String> genre_list;
    /**
     * Unlike the long start_time and end_time, this time arrives as text and is not parsed here.
     */
    public String actual_start_time;
    public String media_class;
    public String guide_provider;
    public String description;
    public String media_aspect_ratio;
    public String netpvr_shard_id;
    public String thumbnail_id;
    public List<String> thumbnail_formats;
}
