package app.content.resources;

import android.content.Context;

import com.symerex.client.connect.core.AppManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The app's strings: Android resources, plus a table of named strings that override them. */
public class StringResources {

    private static StringResources instance;

    public final Context context;
    public final Map<String, String> table = new ConcurrentHashMap<>();

    public StringResources(Context context) {
        this.context = context;
    }

    public static synchronized StringResources getInstance() {
        if (instance == null || instance.context != AppManager.getContext()) {
            instance = new StringResources(AppManager.getContext());
        }
        return instance;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public String getString(int resId, Object... args) {
        return context.getString(resId, args);
    }

    public CharSequence getText(int resId) {
        return context.getText(resId);
    }

    public String format(int resId, Object... args) {
        return String.format(getString(resId), args);
    }

    /** The string with each key of the map replaced by its value. */
    public String getTemplatedString(int resId, Map<String, String> values) {
        String text = getString(resId);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            text = text.replace(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return text;
    }

    /** The table's string of that name, else the default. */
    public String getOrDefault(String name, String defaultValue) {
        String value = table.get(name);
        return value != null ? value : defaultValue;
    }
}
