package com.symerex.client.connect.core.util.clientconfig;

import com.google.gson.JsonObject;
import com.symerex.client.rest.CoreAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import retrofit2.Response;

/**
 * The client configuration JSON served by the backend; empty until loaded.
 */
public class ClientConfig {
    public volatile JSONObject json = new JSONObject();

    /** Fetches the configuration; blocks on the request. */
    public ClientConfig load(CoreAPI api) throws IOException, JSONException {
        Response<JsonObject> response = api.getClientConfig().execute();
        if (response.isSuccessful() && response.body() != null) {
            json = new JSONObject(response.body().toString());
        }
        return this;
    }

    public JSONObject getJsonObject(String name) throws JSONException {
        return json.getJSONObject(name);
    }
}
