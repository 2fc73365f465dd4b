package com.symerex.client.connect.core.util.clientconfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client configuration JSON served by the backend.
 */
public class ClientConfig {
    public final JSONObject json;

    public ClientConfig(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJsonObject(String name) throws JSONException {
        return json.getJSONObject(name);
    }
}
