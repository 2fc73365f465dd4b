package com.symerex.client.connect.core.login;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.controller.AppUtils;

/** The signed-in account's active profile and the regions the user belongs to. */
public class ProfileManager {

    private static final ProfileManager INSTANCE = new ProfileManager();

    public volatile String activeProfileId;
    public volatile String activeProfileRegion;
    public final List<String> userRegions = Collections.synchronizedList(new ArrayList<String>());

    /** The signed-in account's profiles and the one watching. */
    public final List<Profile> profiles = new CopyOnWriteArrayList<>();
    public volatile Profile activeProfile;

    /** One viewer of an account. */
    public static class Profile {
        public String id;
        public String name;
        public String account_id;
        public Map<String, String> extended_properties;
    }

    public static ProfileManager getInstance() {
        return INSTANCE;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }

    public void setActiveProfile(Profile profile) {
        activeProfile = profile;
        activeProfileId = profile.id;
    }

    /** A property of the active profile, such as its area's "fips_code"; null when it has none. */
    public String getExtendedProperty(String name) {
        Profile profile = activeProfile;
        return profile == null || profile.extended_properties == null ? null : profile.extended_properties.get(name);
    }

    public String getActiveProfileId() {
        return activeProfileId;
    }

    public String getActiveProfileRegion() {
        return activeProfileRegion;
    }

    /** The user's regions, sorted, as comma separated text. */
    public String getDynamicSortedUserRegion() {
        synchronized (userRegions) {
            return AppUtils.listToSortedCSV(userRegions);
        }
    }
}
