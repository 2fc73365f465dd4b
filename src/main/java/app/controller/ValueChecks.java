package app.controller;

/**
 * Null-safe value tests used by the controllers.
 */
public final class ValueChecks {
    private ValueChecks() {
    }

    public static boolean hasValue(String value) {
        return value != null && !value.isEmpty();
    }
}
