/*
 * Pairs a screen name with the epoch-millisecond wall-clock time at which the event was built.
 */
package com.symerex.client.connect.core.log.event.screen;

/** Analytics event: a screen was shown. */
public class ViewedScreenEvent {
    public final String screenName;
    public final long timestamp;

    public ViewedScreenEvent(String screenName) {
        this.screenName = screenName;
        this.timestamp = System.currentTimeMillis();
    }
}
