package com.symerex.client.connect.core.media;

import com.symerex.client.connect.core.datasources.ContentData;

/**
 * What the user last watched and how, kept so playback can resume.
 */
public class UserExperienceModel {
    public enum Mode {
        LIVE_MODE,
        NON_LIVE_MODE
    }

    public ContentData content;
    public Mode mode;
    /** When the channel was left, in wall-clock milliseconds; -1 when none is saved. */
    public long positionMs = -1;
    /** Where the content was left, in milliseconds into it. */
    public long position;
}
