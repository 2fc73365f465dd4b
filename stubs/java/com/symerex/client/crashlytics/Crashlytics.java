// Stand-in for the crash reporter wrapper: keeps the custom keys in memory instead of sending them.
package com.symerex.client.crashlytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Crashlytics {
    public static final Map<String, String> keys = new ConcurrentHashMap<>();

    private Crashlytics() {
    }

    public static void setKey(String key, String value) {
        keys.put(key, value);
    }
}
