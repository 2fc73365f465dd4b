package app.core.debug.checks;

import android.os.Looper;

public final class StateChecks {

    private StateChecks() {
    }

    /** Fails unless called on the main thread. */
    public static void verify() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
