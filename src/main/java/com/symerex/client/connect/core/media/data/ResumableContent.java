package com.symerex.client.connect.core.media.data;

/**
 * Result of a resume-point look-up: the kind of playback the content allows now and whether it
 * can be resumed.
 */
public class ResumableContent {
    public final Type type;
    public final boolean resumable;

    public ResumableContent(Type type, boolean resumable) {
        this.type = type;
        this.resumable = resumable;
    }

    public enum Type {
        OTHER, LIVE, CATCHUP, STARTOVER
    }
}
