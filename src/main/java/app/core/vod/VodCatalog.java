package app.core.vod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The on-demand titles known on the device, by id.
 */
public class VodCatalog {
    public final Map<String, VodAsset> assets = new ConcurrentHashMap<>();

    /** Null when the catalog does not hold the id. */
    public VodAsset getAsset(String id) {
        return assets.get(id);
    }
}
