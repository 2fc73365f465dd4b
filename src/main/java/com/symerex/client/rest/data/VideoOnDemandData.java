/*
 * Models one on-demand item for Gson, which fills each field from the JSON key of the same name.
 * The same type is the vod part of a detailed search hit and of a shared ref's member asset.
 */
package com.symerex.client.rest.data;

import java.util.List;

/**
 * An on-demand inventory item as the REST API sends it. Times and duration are in seconds.
 */
public class VideoOnDemandData {
    public String id;
    public String name;
    public String description;
    public String type;
    public String media_id;
    public String network;
    public String provider_id;
    public String series_id;
    public String series_name;
    public String shared_ref_id;
    public String season_number;
    public String episode_number;
    public String year;
    public long duration;
    public long expires;
    public long original_air_date;
    public long start_of_availability;
    public String child_protection_rating;
    public String media_aspect_ratio;
    public List<String> category;
    public List<String> genre_list;
    public List<String> actors_list;
    /**
     * Extra attributes as name-and-values pairs, where each name can carry several strings.
     */
    public List<ExtendedMetaData> extended_metadata_attribute;
}
