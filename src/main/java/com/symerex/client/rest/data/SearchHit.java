package com.symerex.client.rest.data;

/** One search hit: the ref it names. */
public class SearchHit {
    public String ref_id;
    public String ref_type;
}
