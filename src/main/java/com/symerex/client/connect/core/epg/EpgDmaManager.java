package com.symerex.client.connect.core.epg;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.core.store.SessionStore;
import app.tv.connect.core.content.features.FeatureFlags2;

/**
 * The guide's view of the user's DMA (designated market area): in home the guide shows the
 * profile's region, out of home the national one.
 */
public class EpgDmaManager {

    public enum EpgDmaMode { Default }

    /** A move between in market (IM) and out of market (OOM). */
    public enum EpgDmaSwitch { IM_TO_OOM, OOM_TO_IM }

    public enum EpgState { Active, Inactive }

    public final ProfileManager profileManager;
    public volatile EpgState epgState = EpgState.Active;

    public EpgDmaManager(ProfileManager profileManager) {
        this.profileManager = profileManager;
    }

    public void setEpgState(EpgState state) {
        this.epgState = state;
    }

    /** Before a channel look-up: the guide is used again. */
    public void refresh() {
        setEpgState(EpgState.Active);
    }

    public boolean isUserInHome() {
        return SessionStore.getInstance().getDmaState();
    }

    public String getActiveRegion() {
        String region = profileManager.getActiveProfileRegion();
        return isUserInHome() && region != null ? region : "national";
    }

    /** "national" plus the active region when it differs. */
    public List<String> getUserRegions() {
        List<String> regions = new ArrayList<>();
        regions.add("national");
        String active = getActiveRegion();
        if (!regions.contains(active)) {
            regions.add(active);
        }
        return regions;
    }

    /**
     * Whether the user's market lets the guide show the content: all of it in home, out of home
     * only what may play there. Each content id's answer is kept in seenIds.
     */
    public boolean isAllowed(ContentData content, ConcurrentHashMap<String, Boolean> seenIds) {
        return content != null && content.id != null && seenIds.computeIfAbsent(content.id,
                id -> isUserInHome() || FeatureFlags2.isAvailableOutOfHome(content));
    }
}
