package com.symerex.client.rest.data;

import java.util.List;

/**
 * A page of a detailed guide search: the hits with their details, the total and the facets.
 */
public class SearchDetailsResponse {
    public int total;
    public List<SearchDetailsHit> hits;
    public List<Navigator> navigators;
}
