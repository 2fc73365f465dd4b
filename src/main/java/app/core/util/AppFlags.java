package app.core.util;

import com.symerex.client.connect.core.datasources.ContentData;

import app.core.store.SessionStore;

/** Device-wide settings flags, kept in the session store. */
public final class AppFlags {

    private AppFlags() {
    }

    public static boolean isRestrictedMode() {
        return SessionStore.getInstance().getFlag("restricted_mode", false);
    }

    public static boolean isPersonalizationEnabled() {
        return SessionStore.getInstance().getFlag("personalization_enabled", true);
    }

    /** The text put after a channel's name on its card; empty unless configured. */
    public static String getTitleSuffix(ContentData contentData) {
        return SessionStore.getInstance().preferences.getString("channel_title_suffix", "");
    }
}
