package app.tv.connect.core.content.features;

import com.symerex.client.connect.core.datasources.ContentData;

import app.core.store.SessionStore;

/** Feature switches of what content is offered, kept in the session store under their names. */
public class ContentFeatureFlags {

    public boolean isEnabled(String name) {
        return SessionStore.getInstance().getFlag(name, false);
    }

    public static boolean isVodEnabled() {
        return SessionStore.getInstance().getFlag("vod_enabled", true);
    }

    /** Restricted mode allows live content only. */
    public static boolean isAllowed(ContentData contentData) {
        return contentData != null && contentData.isLive();
    }

    public static boolean isAvailableOutOfHome(ContentData contentData) {
        return contentData != null && SessionStore.getInstance().getFlag("out_of_home_enabled", false);
    }

    /** A recording plays once it has recording data. */
    public static boolean isPlayable(ContentData contentData) {
        return contentData != null && contentData.recording != null;
    }
}
