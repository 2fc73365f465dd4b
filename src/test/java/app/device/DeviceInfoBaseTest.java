package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.controller.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoBaseTest {

    @Test
    public void identityIsKeptForTheRestClients() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceInfoBase info = new DeviceInfoBase(app, "TV", "client-1", "secret", "device-1", "viewer", "region-1", "1.0",
                "androidtv", "en_US", "TV/1.0") {
        };
        assertEquals("TV", info.appName);
        assertEquals("region-1", info.region);
        assertEquals("1.0", info.version);
        assertEquals("androidtv", info.platform);
        assertEquals("en_US", info.locale);
        assertEquals("TV/1.0", info.userAgent);
        assertSame(app, AppUtils.context);
    }
}
