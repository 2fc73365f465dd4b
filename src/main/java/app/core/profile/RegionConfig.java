package app.core.profile;

import com.symerex.client.connect.core.login.ProfileManager;

/**
 * The region setup of the active profile.
 */
public final class RegionConfig {
    public static final RegionConfig INSTANCE = new RegionConfig();

    private RegionConfig() {
    }

    /** Gives the active profile a region when it has none: the first of the user's regions. */
    public void ensureLoaded() {
        ProfileManager profiles = ProfileManager.getInstance();
        if (profiles.activeProfileRegion == null && !profiles.userRegions.isEmpty()) {
            profiles.activeProfileRegion = profiles.userRegions.get(0);
        }
    }
}
