package app.session;

import com.symerex.client.connect.core.AppManager;

/**
 * Facts about the device the app runs on.
 */
public class DeviceConfig {
    public boolean isTvDevice() {
        return AppManager.isTelevision();
    }
}
