package app.core;

import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.Recording;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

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

    /** Resolves recording ids to the recordings stored on the device; ids it does not hold are left out. */
    public interface RecordingStore {
        List<Recording> getRecordings(List<String> ids);
    }

    public static RecordingStore primaryRecordingStore = ids -> {
        List<Recording> recordings = new ArrayList<>();
        for (String id : ids) {
            Recording recording = RecordingUtils.INSTANCE.findRecording(id);
            if (recording != null) recordings.add(recording);
        }
        return recordings;
    };
    /** The device keeps one recording store, so both names reach it. */
    public static RecordingStore secondaryRecordingStore = primaryRecordingStore;

    public static boolean usePrimaryRecordingStore() {
        return true;
    }

    /** On-demand recents are looked up in the inventory unless the configuration turns it off. */
    public static boolean isInventoryEnabled() {
        return getInstance().features.optBoolean("inventory_enabled", true);
    }

    public static boolean isRecordingEnabled() {
        return RecordingUtils.INSTANCE.isRecordingSchedulingEnabled();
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
