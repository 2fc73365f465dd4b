package com.symerex.client.connect.core.models;

import java.util.List;

/**
 * The replay choices found for the program playing live: what kind of replay it offers and the
 * content items that can be played for it.
 */
public class StartOverPlaybackOptionModel {
    public List options;

    public enum ReplayType {
        NONE, START_OVER, CATCHUP
    }
}
