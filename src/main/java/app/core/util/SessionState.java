package app.core.util;

import app.core.FeatureConfig;

/**
 * Facts about the running session.
 */
public final class SessionState {
    /** This device's id, set when the session starts. */
    public static String deviceId;

    private SessionState() {
    }

    /** Whether titles are looked up in full (inventory, reference) before related content is asked for. */
    public static boolean isMetadataLookupEnabled() {
        return FeatureConfig.getInstance().isEnabled("metadata_lookup");
    }
}
