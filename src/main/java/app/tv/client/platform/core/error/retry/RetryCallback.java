package app.tv.client.platform.core.error.retry;

/**
 * The user's answer to a failed load: try again or give up.
 */
public interface RetryCallback {
    void onCancel();

    void onRetry();
}
