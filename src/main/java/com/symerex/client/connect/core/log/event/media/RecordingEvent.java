package com.symerex.client.connect.core.log.event.media;

import com.symerex.client.connect.core.log.event.EventPayload;

/**
 * An analytics event about a recording action ("Scheduled Recording", ...). Its payload carries
 * the content and user details its logging3.0 definition lists.
 */
public class RecordingEvent {

    public final String name;
    public final EventPayload payload;

    public RecordingEvent(String name) {
        this.name = name;
        this.payload = new EventPayload.Builder(name).contentInfo().userInfo().payload;
    }
}
