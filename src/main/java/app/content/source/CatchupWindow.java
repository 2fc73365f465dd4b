package app.content.source;

import java.util.List;

/**
 * Channels and a time window (start in seconds, length in seconds) to find catch-up programs in.
 */
public class CatchupWindow {
    public List<String> channelIds;
    public long startTime;
    public long timeslice;
}
