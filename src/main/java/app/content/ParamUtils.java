package app.content;

import app.content.source.SearchQuery;

/**
 * Puts typed values into a query's params.
 */
public final class ParamUtils {
    private ParamUtils() {
    }

    /**
     * Puts key=value. Bit 4 of mask means keepExisting was not given, so it takes its default
     * (false: the value replaces an existing one).
     */
    public static void putInt(SearchQuery query, String key, int value, boolean keepExisting, int mask, Object marker) {
        if ((mask & 4) != 0) {
            keepExisting = false;
        }
        if (keepExisting && query.params.containsKey(key)) {
            return;
        }
        query.params.put(key, String.valueOf(value));
    }
}
