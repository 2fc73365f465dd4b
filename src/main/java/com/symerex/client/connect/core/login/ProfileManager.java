package com.symerex.client.connect.core.login;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.controller.AppUtils;

/** The signed-in account's active profile and the regions the user belongs to. */
public class ProfileManager {

    private static final ProfileManager INSTANCE = new ProfileManager();

    public volatile String activeProfileId;
    public volatile String activeProfileRegion;
    public final List<String> userRegions = Collections.synchronizedList(new ArrayList<String>());

    public static ProfileManager getInstance() {
        return INSTANCE;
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
