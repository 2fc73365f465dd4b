/*
 * Stores app-level strings such as name, version, platform, region, locale and user agent,
 * together with the Android context, for subclasses. The constructor sets these fields,
 * initialises AppUtils with the context, reads build hardware, device and manufacturer values, and
 * queries the telephony service for the phone type.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.controller.AppUtils;

public abstract class DeviceInfoBase {
    public String appName;
    public String version;
    public String platform;
    public String userAgent;
    /**
     * The context is kept for subclasses and is used here for AppUtils setup and the telephony
     * service lookup.
     */
    public Context context;
    public String region;
    public String locale;

    public DeviceInfoBase(Context context, String appName, String clientId,
                          String clientSecret, String deviceID,
                          String userName, String region, String version, String platform,
                          String locale, String userAgent) {
        this.context = context;
        this.appName = appName;
        this.region = region;
        this.version = version;
        this.platform = platform;
        this.locale = locale;
        this.userAgent = userAgent;
        // Runs after the fields are assigned, with the stored context.
        AppUtils.init(this.context);
        String hardware = Build.HARDWARE;
        String device = Build.DEVICE;

        String maker = Build.MANUFACTURER;
        if (device.equalsIgnoreCase("g35emmc") && hardware.equalsIgnoreCase("amlogic")) {
            // the result of this check is not used
            maker.equalsIgnoreCase("SYMEREX");
        }
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        tm.getPhoneType();
    }
}
