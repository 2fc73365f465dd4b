/*
 * Gathers static answers about what the device and account allow, plus small display helpers. Most
 * switches read a named session flag, each passing its own default; the screen reader, restricted
 * mode, home state and region come from the system or other managers. The helpers give a program's
 * progress pair, a live suffix, a case-insensitive category match and seconds from a time offset.
 */
package app.content;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.data.ProgramData;

import java.util.List;

import app.content.resources.StringResources;
import app.core.store.SessionStore;
import app.core.util.AppFlags;
import app.vending.bridge.DateFormatUtils;

/** What this device and account may do, and small helpers built on it. */
public final class CapabilityCheck {

    /** The value used when an attribute has none. */
    public static final String DEFAULT_VALUE = "";

    private CapabilityCheck() {
    }

    /**
     * Each switch passes its own default, such as true for recommendations and false for search
     * v2.
     */
    private static boolean flag(String name, boolean defaultValue) {
        return SessionStore.getInstance().getFlag(name, defaultValue);
    }

    /** Whether a screen reader is on. */
    public static boolean isScreenReaderOn() {
        AccessibilityManager manager = (AccessibilityManager) AppManager.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Needs both accessibility and touch exploration on; a null manager counts as off.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }

    public static boolean isUnsubscribedContentEnabled() {
        return flag("unsubscribed_content_enabled", true);
    }

    public static boolean isCategoryFilterDisabled() {
        return flag("category_filter_disabled", false);
    }

    public static boolean isOutOfHome() {
        // Out of home is the negation of getDmaState().
        return !SessionStore.getInstance().getDmaState();
    }

    public static boolean isOutOfHomeEnabled() {
        return flag("out_of_home_enabled", false);
    }

    public static boolean isRecommendationsEnabled() {
        return flag("recommendations_enabled", true);
    }

    public static boolean isRestricted() {
        return AppFlags.isRestrictedMode();
    }

    public static boolean isSearchV2Enabled() {
        return flag("search_v2_enabled", false);
    }

    public static boolean isTimezoneEnabled() {
        return flag("timezone_enabled", true);
    }

    public static String getRegion() {
        return ProfileManager.getInstance().getDynamicSortedUserRegion();
    }

    public static int getColor(Context context, int colorRes) {
        // Uses the theme-aware Resources.getColor overload, available from API 23.
        return context.getResources().getColor(colorRes, context.getTheme());
    }

    /** Whether the category list holds the value, ignoring case. */
    public static boolean matches(String value, List<String> categories) {
        if (categories == null) {
            return false;
        }
        for (String item : categories) {
            // value must not be null once the list has an item, since equalsIgnoreCase is called
            // on it; null items never match.
            if (value.equalsIgnoreCase(item)) {
                return true;
            }
        }
        return false;
    }

    /** {progress, maximum} of a program on now, in seconds; {0, 1} for anything else. */
    public static int[] getProgress(ContentData content) {
        ProgramData program = content == null ? null : content.program;
        long now = DateFormatUtils.nowSeconds();
        // A program not yet started, or one whose end is not after its start, gives {0, 1}, so the
        // maximum is never zero.
        if (program == null || program.start_time > now || program.end_time <= program.start_time) {
            return new int[]{0, 1};
        }
        long length = program.end_time - program.start_time;
        // Example: start 1000, end 4600, now 2800 gives {1800, 3600}; after the end, now 5000 is
        // clamped to {3600, 3600}.
        return new int[]{(int) Math.min(now - program.start_time, length), (int) length};
    }

    /** " - Live" for content on now, else empty. */
    public static String getTimeSuffix(ContentData content) {
        return content != null && content.isLive() ? " - " + StringResources.getInstance().getString(R.string.live) : "";
    }

    /** Seconds in an offset written as seconds or as [[h:]m:]s; 0 when empty or unreadable. */
    public static long parseTime(String offset) {
        if (offset == null || offset.trim().isEmpty()) {
            return 0L;
        }
        long seconds = 0L;
        try {
            for (String part : offset.trim().split(":")) {
                // Each part multiplies the total so far by 60: "1:02:03" gives 3723 and "90" gives
                // 90; any number of parts is accepted, and an empty part as in "1::2" or a
                // non-digit part gives 0.
                seconds = seconds * 60L + Long.parseLong(part.trim());
            }
        } catch (NumberFormatException e) {
            return 0L;
        }
        return seconds;
    }
}
