package com.symerex.client.rest.data;

import java.util.List;

/**
 * A guide program as the REST API sends it. Times are epoch seconds.
 */
public class ProgramData {
    public String id;
    public String name;
    public String description;
    public String type;
    public String channel_id;
    public String shared_ref_id;
    public String series_id;
    public String series_name;
    public String season_number;
    public String episode_number;
    public String year;
    public long start_time;
    public long end_time;
    public long start_of_availability;
    public long original_air_date;
    public long catchup_duration;
    public boolean is_catchup_enabled;
    public boolean is_startover_enabled;
    /** Part of the program is blacked out where the viewer is: media controls are off meanwhile. */
    public boolean partial_blackout;
    public String child_protection_rating;
    public String media_aspect_ratio;
    public List<String> category;
    public List<String> genre_list;
    public List<String> actors_list;
    public List<String> provider_networks;
}
