package com.symerex.client.rest.data.sharedref;

import java.util.List;

/**
 * The metadata a shared reference carries for the title it groups. Times are epoch seconds.
 */
public class SharedRefBaseObject {
    public String id;
    public String name;
    public String description;
    public String network;
    public String series_id;
    public String series_name;
    public String season_number;
    public String metadata_root_id;
    public String year;
    public long original_air_date;
    public List<String> genre_list;
    public List<String> actors_list;
}
