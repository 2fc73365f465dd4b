package com.symerex.client.rest.data;

/**
 * One watch-history entry. Position and duration arrive as numeric text.
 */
public class RecentsListItem {
    public String ref_id;
    public String ref_type;
    public String current_stream_position;
    public String duration;
    public Long creation_time;
    public boolean completed;
}
