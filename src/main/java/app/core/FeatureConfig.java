package app.core;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The feature settings of the loaded client configuration.
 */
public final class FeatureConfig {
    private static FeatureConfig instance;

    /** The "features" object of the client configuration. */
    public JSONObject features = new JSONObject();

    public static synchronized FeatureConfig getInstance() {
        if (instance == null) {
            instance = new FeatureConfig();
        }
        return instance;
    }

    public boolean isEnabled(String name) {
        return features.optBoolean(name, false);
    }

    /** An absent list reads as an empty one. */
    public JSONArray getJsonArray(String name) {
        JSONArray array = features.optJSONArray(name);
        return array != null ? array : new JSONArray();
    }
}
