package com.symerex.client.connect.core.datasources;

/**
 * Which recordings a recordings row asks for.
 */
public enum RecordingRequestType {
    INDIVIDUAL_ALL,
    INDIVIDUAL_MOVIES,
    SERIES
}
