package app.content.source;

/**
 * Asks the shared-ref details source for one shared reference.
 */
public class SharedRefRequest {
    public final String refId;

    public SharedRefRequest(String refId) {
        this.refId = refId;
    }
}
