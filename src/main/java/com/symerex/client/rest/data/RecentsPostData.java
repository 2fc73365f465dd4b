package com.symerex.client.rest.data;

import java.util.List;

/** The body of a recents post: the items whose progress changed. */
public class RecentsPostData {
    public final List<RecentsListItem> recents;

    public RecentsPostData(List<RecentsListItem> recents) {
        this.recents = recents;
    }
}
