package app.tv.client.platform.core.record;

/**
 * Told when the record state of the playing content changes.
 */
public interface RecordStateListener {
    void onStateChanged(boolean recording, int state);
}
