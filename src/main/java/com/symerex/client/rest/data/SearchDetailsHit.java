package com.symerex.client.rest.data;

import com.symerex.client.rest.data.sharedref.SharedRef;

/**
 * One hit of a detailed search with the details of its ref type.
 */
public class SearchDetailsHit {
    public String ref_id;
    public String ref_type;
    public ProgramData program;
    public VideoOnDemandData vod;
    public SeriesData series;
    public SharedRef shared_ref;
}
