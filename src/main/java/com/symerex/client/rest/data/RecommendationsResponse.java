package com.symerex.client.rest.data;

import java.util.List;

/**
 * A page of recommendations; next_index is the start of the next page, 0 when there is none.
 */
public class RecommendationsResponse {
    public long next_index;
    public List<Recommendation> recommendation;
}
