package app.core.common.base.feature.logging;

import com.google.gson.Gson;

/**
 * Base of the analytics payload parts. toString() gives the fields as a JSON object, keyed by
 * their serialized names, which EventPayload.Builder.put reads back.
 */
public class LogPayload {

    private static final Gson GSON = new Gson();

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
