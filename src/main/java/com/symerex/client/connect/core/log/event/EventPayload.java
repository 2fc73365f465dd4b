/*
 * Builds the data map for one logging event. A Builder reads the event's field definition from a
 * JSON asset. Each put then parses an info object's string form as JSON and copies into the
 * payload only the fields that the definition lists and that have text. The constructor adds
 * session, app and device info, and the chained methods add content, media, stats or user info on
 * request. The asset manager is cached in a static field shared by all builders.
 */
package com.symerex.client.connect.core.log.event;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.symerex.client.connect.core.AppManager;

import app.controller.AppUtils;
import app.logging.AppLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class EventPayload {

    public final ConcurrentHashMap<String, Object> mPayloadContainer = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<String, String> mDirectRequestPayload = new ConcurrentHashMap<>();
    public static AssetManager sAssetManager;
    /**
     * Shared parser that turns JSON text into string maps, used both for the asset definitions and
     * for each object passed to put.
     */
    public static final TypeAdapter<Map<String, String>> sTypeAdapter = new Gson().getAdapter(new TypeToken<Map<String, String>>() {});
    public final JSONObject mPayloadJSON = new JSONObject();

    private EventPayload() {}

    @Override
    public String toString() {
        return mPayloadContainer.toString();
    }

    public static class Builder {

        public EventPayload payload = new EventPayload();
        public Map<String, String> eventMap;

        public Builder(String eventName) {
            // Each event has an asset file listing the fields it may carry
            String fileName = "logging3.0/" + eventName.replace(" ", "_") + ".json";
            // The asset manager is looked up once from the app context; if none is available the
            // constructor stops with eventMap null, so every later put adds nothing.
            if (sAssetManager == null) {
                Context context = AppManager.getContext();
                if (context != null) {
                    sAssetManager = context.getAssets();
                }
                if (sAssetManager == null) return;
            }
            try (InputStream is = sAssetManager.open(fileName)) {
                eventMap = sTypeAdapter.fromJson(new BufferedReader(new InputStreamReader(is)));
            } catch (IOException e) {
                AppLogger.getInstance().log("EventPayload", EventConstants.LogLevel.ERROR, "Can't read file: {}, error: {}", fileName, e);
                // A missing or unreadable file also leaves eventMap null and skips the default
                // info.
                return;
            }

            put(AppLogger.getInstance().sessionInfo);
            put(AppLogger.getInstance().eventContext.appInfo);
            put(AppLogger.getInstance().eventContext.deviceInfo);
        }

        public Builder contentInfo() {
            put(AppLogger.getInstance().contentInfo);
            return this;
        }

        public Builder mediaInfo() {
            put(AppLogger.getInstance().mediaInfo);
            return this;
        }

        public Builder mediaStats() {
            put(AppLogger.getInstance().mediaStats);
            return this;
        }

        public Builder userInfo() {
            put(AppLogger.getInstance().eventContext.userInfo);
            return this;
        }

        // Copies only the non-empty fields that the event's definition lists
        public final Builder put(Object object) {
            Map<String, String> result = new HashMap<>();
            try {
                Map<String, String> map = sTypeAdapter.fromJson(object.toString());
                if (map != null && eventMap != null) {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        if (eventMap.get(entry.getKey()) != null && AppUtils.hasText(entry.getValue().toString())) {
                            result.put(entry.getKey(), entry.getValue());
                        }
                    }
                }
            } catch (IOException e) {
                // A parse failure adds nothing, since result is still empty when putAll runs.
                AppLogger.getInstance().log("EventPayload", EventConstants.LogLevel.ERROR, "Got IOException in EventPayload", e);
            }
            // Later puts overwrite earlier values for the same key.
            payload.mPayloadContainer.putAll(result);
            return this;
        }
    }
}
