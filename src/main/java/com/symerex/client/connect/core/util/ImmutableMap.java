/*
 * Builds small read-only string maps, with either one entry or three entries kept in the order
 * given.
 */
package com.symerex.client.connect.core.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small fixed maps.
 */
public final class ImmutableMap {
    private ImmutableMap() {
    }

    public static Map<String, String> of(String key, String value) {
        // Collections.singletonMap gives a fixed one-entry map that rejects any change.
        return Collections.singletonMap(key, value);
    }

    public static Map<String, String> of(String k1, String v1, String k2, String v2, String k3, String v3) {
        // LinkedHashMap keeps k1, k2, k3 order, and a repeated key overwrites the earlier value,
        // so the map may hold fewer than three entries.
        Map<String, String> map = new LinkedHashMap<>();
        map.put(k1, v1);
        map.put(k2, v2);
        map.put(k3, v3);
        return Collections.unmodifiableMap(map);
    }
}
