package app.content.source;

/**
 * Asks the shared-ref details source for one shared reference.
 */
public class SharedRefRequest {
    public final String refId;
    /** The region the details are asked for; null for the user's own. */
    public String region;

    public SharedRefRequest(String refId) {
        this.refId = refId;
    }

    public SharedRefRequest(String refId, String region) {
        this(refId);
        this.region = region;
    }
}
