package com.symerex.client.connect.core;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.symerex.client.connect.core.util.DeviceType;

import app.session.AppSession;

/**
 * Application-wide state: the application context, device facts, the build flavour and the one
 * service hub, {@link #services}.
 */
public final class AppManager {

    /** The build flavours; the voiceless one offers search without voice input. */
    public enum BuildFlavor { MOBILE, TV, FIRE_TV, NO_VOICE }

    public static Context context;
    public static AppSession services;
    public static BuildFlavor buildFlavor = BuildFlavor.TV;

    private AppManager() {
    }

    /** Keeps the application context and builds the service hub. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        services = new AppSession(context);
    }

    public static Context getContext() {
        return context;
    }

    public static BuildFlavor getBuildFlavor() {
        return buildFlavor;
    }

    public static boolean isTelevision() {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION)
                || context.getPackageManager().hasSystemFeature("android.software.leanback");
    }

    public static DeviceType getDeviceType() {
        if ("Amazon".equalsIgnoreCase(Build.MANUFACTURER)) {
            return DeviceType.FIRE_TV;
        }
        return isTelevision() ? DeviceType.ANDROID_TV : DeviceType.MOBILE;
    }

    /** The DRM systems this device plays, as the guide's drm_rights filter expects them. */
    public static String getDrmRights() {
        return "widevine";
    }
}
