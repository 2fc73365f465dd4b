/*
 * Keeps the session's channel line-up in a map keyed by channel id that keeps insertion order.
 * Every method is synchronized on the instance, and setChannels replaces the whole line-up.
 */
package app.tv.core.platform.features.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel line-up of the session, by channel id.
 */
public class ChannelManager {

    private final Map<String, ChannelData> channels = new LinkedHashMap<>();

    public synchronized ChannelData getChannel(String channelId) {
        return channels.get(channelId);
    }

    /** The line-up in its order. */
    public synchronized List<ChannelData> getChannels() {
        // Returns a copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(channels.values());
    }

    public synchronized void setChannels(Collection<ChannelData> lineUp) {
        channels.clear();
        for (ChannelData channel : lineUp) {
            // A duplicate id keeps the later channel but its first position in the order.
            channels.put(channel.id, channel);
        }
    }
}
