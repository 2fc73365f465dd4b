package app.media.client.core.common.util;

import com.symerex.client.connect.core.AppManager;

/** The signed-in user's regions, as search requests send them. */
public final class RegionUtils {
    private RegionUtils() {
    }

    public static String getUserRegions() {
        return AppManager.services.getProfileManager().getDynamicSortedUserRegion();
    }
}
