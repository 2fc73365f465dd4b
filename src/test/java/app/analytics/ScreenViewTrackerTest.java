package app.analytics;

import static org.junit.Assert.assertEquals;

import com.symerex.client.crashlytics.Crashlytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.logging.AppLogger;

@RunWith(RobolectricTestRunner.class)
public class ScreenViewTrackerTest {

    @Before
    public void setUp() {
        ScreenBreadcrumbs.trail = "";
    }

    @Test
    public void screenViewIsPublishedAndTheReferrerReset() {
        List<String> seen = new ArrayList<>();
        AppLogger.getInstance().eventHub.screenViews.subscribe(event -> seen.add(event.screenName));
        AppLogger.getInstance().referrerInfo.ReferrerCategory = "Movies row";

        ScreenViewTracker.trackScreen("Home");
        ScreenViewTracker.trackScreen("");

        assertEquals(1, seen.size());
        assertEquals("Home", seen.get(0));
        assertEquals("NA", AppLogger.getInstance().referrerInfo.ReferrerCategory);
        assertEquals("Home", Crashlytics.keys.get("last_screen_view"));
        assertEquals("H", Crashlytics.keys.get(ScreenBreadcrumbs.trailKey));
    }

    @Test
    public void trailKeepsTheLastHundredScreens() {
        ScreenViewTracker.trackScreen("Home");
        for (int i = 0; i < 100; i++) {
            ScreenViewTracker.trackScreen(i % 2 == 0 ? "Search" : "Unknown screen");
        }
        assertEquals(100, ScreenBreadcrumbs.trail.length());
        assertEquals('S', ScreenBreadcrumbs.trail.charAt(0));
        assertEquals('?', ScreenBreadcrumbs.trail.charAt(99));
    }
}
