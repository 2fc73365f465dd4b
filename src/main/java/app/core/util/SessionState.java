package app.core.util;

import app.core.FeatureConfig;
import app.playback.PlaybackManager;

/**
 * Facts about the running session.
 */
public final class SessionState {
    /** This device's id, set when the session starts. */
    public static String deviceId;

    private SessionState() {
    }

    /** The id of what the user last watched, or null. */
    public static String getCurrentContentId() {
        return PlaybackManager.getInstance().experienceModel.content == null ? null : PlaybackManager.getInstance().experienceModel.content.id;
    }

    /** Whether titles are looked up in full (inventory, reference) before related content is asked for. */
    public static boolean isMetadataLookupEnabled() {
        return FeatureConfig.getInstance().isEnabled("metadata_lookup");
    }
}
