package app.content.source;

import java.util.ArrayList;
import java.util.List;

/**
 * Recent ids sorted by where their metadata is fetched from.
 */
public class RecentIdBuckets {
    public final List<String> inventoryIds = new ArrayList<>();
    public final List<String> recordingIds = new ArrayList<>();
    public final List<String> programIds = new ArrayList<>();
    public final List<String> vodIds = new ArrayList<>();

    /** "vod" goes to the on-demand inventory, "vod_asset" to the VOD catalog; other types are dropped. */
    public void add(String id, String refType) {
        if (id == null || refType == null) return;
        switch (refType) {
            case "vod":
                inventoryIds.add(id);
                break;
            case "recording":
                recordingIds.add(id);
                break;
            case "program":
                programIds.add(id);
                break;
            case "vod_asset":
                vodIds.add(id);
                break;
            default:
                break;
        }
    }
}
