package com.symerex.client.connect.core.epg;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.CoreAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import app.content.AlertHelper;
import app.core.store.SessionStore;
import app.logging.AppLogger;
import app.tv.connect.core.content.features.ContentFeatureFlags;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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

    /**
     * Before a channel look-up: the guide is used again, and the server is asked whether the device is
     * in the account's home market; when that differs from the stored state, the market-switch alert shows.
     */
    public void refresh() {
        setEpgState(EpgState.Active);
        AppManager.services.restConnector.create(CoreAPI.class)
                .getLocation(AppManager.services.getAccountService().getAuthToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(location -> {
                    boolean inHome = location.get("in_home").getAsBoolean();
                    if (inHome != isUserInHome()) {
                        AlertHelper.showDmaSwitchAlert(inHome ? EpgDmaSwitch.OOM_TO_IM : EpgDmaSwitch.IM_TO_OOM);
                    }
                }, error -> AppLogger.getInstance().log("EpgDmaManager", EventConstants.LogLevel.WARN, "Location unknown: {}", error));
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
                id -> isUserInHome() || ContentFeatureFlags.isAvailableOutOfHome(content));
    }
}
