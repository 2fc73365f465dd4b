package app.core.config;

/**
 * Where the configuration values come from.
 */
public enum ConfigSource {
    DEFAULT,
    PREFERENCES
}
