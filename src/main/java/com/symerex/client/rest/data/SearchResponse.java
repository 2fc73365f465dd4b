package com.symerex.client.rest.data;

import java.util.List;

/** A catalogue search: the hits (refs only), the facets and the total hit count. */
public class SearchResponse {
    public int total;
    public List<SearchHit> hits;
    public List<Navigator> navigators;
}
