/*
 * Holds crash-report breadcrumb state: the key name, a mutable static trail string and a fixed
 * table from screen class names, plus "network", to one-character codes.
 */
package app.analytics;

import java.util.HashMap;
import java.util.Map;

/** The trail of screens shown, one character per screen, kept for crash reports. */
public final class ScreenBreadcrumbs {
    public static final String trailKey = "screen_trail";
    public static String trail = "";
    /**
     * Each of the 11 codes is distinct, so a code maps back to one name; an unlisted name looks up
     * as null.
     */
    public static final Map<String, Character> screenCodes = new HashMap<>();

    static {
        screenCodes.put("ContentFragment", 'C');
        screenCodes.put("DetailsFragment", 'D');
        screenCodes.put("EpisodeDetailsFragment", 'E');
        screenCodes.put("MenuFragment", 'M');
        screenCodes.put("MovieDetailsFragment", 'V');
        screenCodes.put("MovieRecordingDetailsFragment", 'R');
        screenCodes.put("SearchFragment", 'S');
        screenCodes.put("SeriesDetailsFragment", 'T');
        screenCodes.put("VoiceSearchFragment", 'O');
        screenCodes.put("VoicelessSearchFragment", 'L');
        screenCodes.put("network", 'N');
    }

    private ScreenBreadcrumbs() {
    }
}
