package com.symerex.client.rest.data;

import java.util.List;

/** One page of a profile's recents as the recents endpoint returns it. */
public class RecentsResponse {
    public List<RecentsListItem> recents;
}
