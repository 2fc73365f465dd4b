package app.core.alerts;

/**
 * Receives the emergency alerts of one area, named by its FIPS code.
 */
public interface AlertSubscriber {
    void subscribe(String fipsCode);
}
