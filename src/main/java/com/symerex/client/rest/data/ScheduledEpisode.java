package com.symerex.client.rest.data;

/**
 * An episode a series recording will record. The fields follow ScheduledEpisode$TypeAdapter.
 */
public class ScheduledEpisode {
    public long _objectId;
    public long _last_update_time;
    public String program_id;
    public String shared_ref_id;
    public String series_id;
    public String channel_id;
    public long program_start_time;
    public long program_end_time;
}
