package com.symerex.client.connect.core.media.params;

import android.util.TimingLogger;

/**
 * How the player is asked to start a stream.
 */
public class PlaybackConfiguration {
    public TimingLogger timingLogger;
    /** Seconds into the stream. */
    public long startOffset;
    public boolean backgroundPlayback;
    public boolean fullUx;
    public String sourceTag;
    /** Whether the user may seek, the stream starts at once, and the player shows its overlay. */
    public boolean seekEnabled;
    public boolean autoStart = true;
    public boolean showOverlay = true;
}
