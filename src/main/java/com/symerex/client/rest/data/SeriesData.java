package com.symerex.client.rest.data;

import java.util.List;

/**
 * A series as the REST API sends it. Times are epoch seconds.
 */
public class SeriesData {
    public String id;
    public String name;
    public String description;
    public String type;
    public String network;
    public String provider_id;
    public String metadata_root_id;
    public long latest_duration;
    public long latest_original_air_date;
    public long start_of_availability;
    public List<String> category;
    public List<String> genre_list;
    public List<String> actors_list;
}
