package com.symerex.client.rest.data;

import java.util.List;

/** A detailed catalogue search: hits carry their items. */
public class SearchDetailsResponse {
    public int count;
    public List<SearchHit> hits;
    public List<Navigator> navigators;
}
