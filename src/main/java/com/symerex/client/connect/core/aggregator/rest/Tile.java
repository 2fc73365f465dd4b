package com.symerex.client.connect.core.aggregator.rest;

import com.symerex.client.rest.data.ExtendedMetaData;

import java.util.List;

/**
 * One item of a curated tile row. Air date and availability arrive as numeric text (epoch
 * seconds); end_time is epoch seconds.
 */
public class Tile {
    public String ref_id;
    public String ref_type;
    public String name;
    public String description;
    public String network;
    public String year;
    public String original_air_date;
    public String start_of_availability;
    public String em_artist_name;
    public long end_time;
    public boolean is_catchup_enabled;
    public List<String> genre_list;
    public List<String> actors_list;
    public List<ExtendedMetaData> extended_metadata_attribute;

    /** The first value of the named extended attribute, or null when the tile has none. */
    public String getExtendedProperty(String name) {
        if (extended_metadata_attribute != null) {
            for (ExtendedMetaData data : extended_metadata_attribute) {
                if (name.equals(data.fieldName) && data.fieldValue != null && !data.fieldValue.isEmpty()) {
                    return data.fieldValue.get(0);
                }
            }
        }
        return null;
    }
}
