/*
 * Reports whether a touch-exploration screen reader is active, fetching the system
 * AccessibilityManager from the stored Context on each call.
 */
package app.session;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

/** Whether a screen reader (touch exploration) is running. */
public class AccessibilityHelper {
    private final Context context;

    public AccessibilityHelper(Context context) {
        this.context = context;
    }

    public boolean isScreenReaderOn() {
        AccessibilityManager manager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // A missing manager, or accessibility switched off, reads as false.
        return manager != null && manager.isEnabled() && manager.isTouchExplorationEnabled();
    }
}
