package app.analytics;

import java.util.HashMap;
import java.util.Map;

/** The trail of screens shown, one character per screen, kept for crash reports. */
public final class ScreenBreadcrumbs {
    public static final String trailKey = "screen_trail";
    public static String trail = "";
    public static final Map<String, Character> screenCodes = new HashMap<>();

    static {
        screenCodes.put("Home", 'H');
        screenCodes.put("Guide", 'G');
        screenCodes.put("Search", 'S');
        screenCodes.put("Details", 'D');
        screenCodes.put("Series Details", 'E');
        screenCodes.put("Movie Details", 'M');
        screenCodes.put("Player", 'P');
        screenCodes.put("Recordings", 'R');
        screenCodes.put("Settings", 'T');
    }

    private ScreenBreadcrumbs() {
    }
}
