package com.symerex.client.connect.core.util.clientconfig;

import com.google.gson.JsonObject;
import com.symerex.client.rest.CoreAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import app.content.SearchFilters;
import app.core.FeatureConfig;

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
        // The features and the search filters of the configuration are read from here on.
        JSONObject features = json.optJSONObject("features");
        FeatureConfig.getInstance().features = features != null ? features : new JSONObject();
        SearchFilters.getInstance().load(json.optJSONArray("search_filters"));
        return this;
    }

    /** A number of the configuration, such as unlimited_storage_quota; 0 when it has none. */
    public long getLong(String name) {
        return json.optLong(name);
    }

    public JSONObject getJsonObject(String name) throws JSONException {
        return json.getJSONObject(name);
    }
}
