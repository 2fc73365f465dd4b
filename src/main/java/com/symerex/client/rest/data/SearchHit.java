package com.symerex.client.rest.data;

/** One search hit; a detailed search fills in the item it refers to. */
public class SearchHit {
    public String ref_id;
    public String ref_type;
    public ProgramData program;
    public VideoOnDemandData vod;
    public SeriesData series;
}
