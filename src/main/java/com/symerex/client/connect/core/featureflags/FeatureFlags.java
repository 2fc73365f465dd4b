package com.symerex.client.connect.core.featureflags;

import app.core.store.SessionStore;

/** Feature switches of the playback screens, kept in the session store under their names. */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isRecordingEnabled() {
        return SessionStore.getInstance().getFlag("recording_enabled", true);
    }

    public static boolean isMarketingTileEnabled() {
        return SessionStore.getInstance().getFlag("marketing_tile_enabled", false);
    }
}
