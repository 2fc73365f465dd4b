package com.symerex.client.connect.core.util;

import java.util.Collections;
import java.util.Map;

/**
 * Small fixed maps.
 */
public final class ImmutableMap {
    private ImmutableMap() {
    }

    public static Map<String, String> of(String key, String value) {
        return Collections.singletonMap(key, value);
    }
}
