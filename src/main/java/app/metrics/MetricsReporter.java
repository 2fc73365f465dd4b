package app.metrics;

import com.symerex.client.connect.core.log.event.EventConstants;

import app.logging.AppLogger;

/**
 * Reports the app's usage metrics each time the app comes back to the foreground.
 */
public class MetricsReporter {
    public static final MetricsReporter instance = new MetricsReporter();

    public int reports;

    public void report() {
        reports++;
        AppLogger.getInstance().log("MetricsReporter", EventConstants.LogLevel.INFO, "app resumed, report {}", reports);
    }
}
