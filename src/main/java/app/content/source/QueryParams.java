package app.content.source;

import android.net.Uri;

import java.util.HashMap;
import java.util.List;

/**
 * The parameters of a content query: the referenced title and the request params.
 */
public class QueryParams {
    public boolean applyFilters = true;
    public String refId;
    public List<String> refTypes;
    public String refType;
    public String contentId;
    public HashMap<String, String> params = new HashMap<>();

    /**
     * Reads "a=1&b=2" (a leading '?' is skipped) into the params; with decode set the values are
     * url-decoded.
     */
    public void parse(String query, boolean decode) {
        if (query == null) return;
        if (query.startsWith("?")) query = query.substring(1);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty() || eq == 0) continue;
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(key, decode ? Uri.decode(value) : value);
        }
    }

    public boolean containsParam(String key) {
        return params.containsKey(key);
    }

    public void putParam(String key, String value) {
        addParam(key, value);
    }

    /** A null value is not sent. */
    public void addParam(String key, String value) {
        if (value != null) params.put(key, value);
    }

    /** Adds the value to the key's comma separated list. */
    public void append(String key, Object value) {
        if (value == null) return;
        String current = params.get(key);
        params.put(key, current == null || current.isEmpty() ? value.toString() : current + "," + value);
    }

    public String removeParam(String key) {
        return params.remove(key);
    }

    public String getParam(String key) {
        return params.get(key);
    }
}
