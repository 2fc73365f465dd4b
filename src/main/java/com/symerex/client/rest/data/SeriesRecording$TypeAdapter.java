/*
 * Converts SeriesRecording objects to and from JSON for Gson. read walks one JSON object, fills
 * recognised fields and skips unknown keys. write emits the fields in a fixed order. Strings go
 * through Gson's string adapter, and the object id and creation time go through
 * AppUtils.readTimestamp. The two flag fields go through AppUtils.readBoolean, and in each case
 * the field's current value is passed to the helper. In write, only the string fields are omitted
 * when null.
 */
package com.symerex.client.rest.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SeriesRecording$TypeAdapter extends TypeAdapter<SeriesRecording> {

    /**
     * A TypeToken for SeriesRecording, created once when the class loads so callers can match a
     * requested type against this adapter.
     */
    public static final TypeToken<SeriesRecording> TYPE_TOKEN = TypeToken.get(SeriesRecording.class);
    private final Gson mGson;

    public SeriesRecording$TypeAdapter(Gson gson) {
        mGson = gson;
    }

    @Override
    public SeriesRecording read(JsonReader __reader) throws IOException {
        // A top-level JSON null is consumed and yields null rather than an empty SeriesRecording.
        if (JsonToken.NULL == __reader.peek()) {
            __reader.nextNull();
            return null;
        }
        // Any non-object token, such as an array, is skipped and yields null instead of an
        // exception.
        if (JsonToken.BEGIN_OBJECT != __reader.peek()) {
            __reader.skipValue();
            return null;
        }
        __reader.beginObject();
        SeriesRecording __instance = new SeriesRecording();
        while (__reader.hasNext()) {
            String __key = __reader.nextName();
            // Missing keys leave the constructor's values in place, and a repeated key keeps its
            // last value.
            switch (__key) {
                case "_objectId": {
                    __instance._objectId = app.controller.AppUtils.readTimestamp(__reader, __instance._objectId);
                    break;
                }
                case "series_id": {
                    __instance.series_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "channel_id": {
                    __instance.channel_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "profile_id": {
                    __instance.profile_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "id": {
                    __instance.id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "name": {
                    __instance.name = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "creation_time": {
                    // The current creation_time goes into the helper, and the helper's result
                    // replaces it.
                    __instance.creation_time = app.controller.AppUtils.readTimestamp(__reader, __instance.creation_time);
                    break;
                }
                case "allow_repeat_recording": {
                    // Flags are read through AppUtils.readBoolean with the field's current value,
                    // so the helper decides how a JSON null or a non-boolean token affects the
                    // flag.
                    __instance.allow_repeat_recording = app.controller.AppUtils.readBoolean(__reader, __instance.allow_repeat_recording);
                    break;
                }
                case "post_roll_duration": {
                    __instance.post_roll_duration = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "is_series_across_all_channels": {
                    // Handled the same way as allow_repeat_recording.
                    __instance.is_series_across_all_channels = app.controller.AppUtils.readBoolean(__reader, __instance.is_series_across_all_channels);
                    break;
                }
                // Unknown keys are skipped in full, so extra keys in a response do not break
                // parsing.
                default: {
                    __reader.skipValue();
                    break;
                }
            }

        }
        __reader.endObject();
        return __instance;
    }

    @Override
    public void write(JsonWriter __writer, SeriesRecording __instance) throws IOException {
        // A null SeriesRecording becomes JSON null, matching the null case in read.
        if (__instance == null) {
            __writer.nullValue();
            return;
        }
        __writer.beginObject();
        // The object id, creation time and both flags are written on every call, with no null
        // check.
        __writer.name("_objectId");
        __writer.value(__instance._objectId);
        if (__instance.series_id != null) {
            __writer.name("series_id");
            TypeAdapters.STRING.write(__writer, __instance.series_id);
        }
        if (__instance.channel_id != null) {
            __writer.name("channel_id");
            TypeAdapters.STRING.write(__writer, __instance.channel_id);
        }
        if (__instance.profile_id != null) {
            __writer.name("profile_id");
            TypeAdapters.STRING.write(__writer, __instance.profile_id);
        }
        if (__instance.id != null) {
            __writer.name("id");
            TypeAdapters.STRING.write(__writer, __instance.id);
        }
        if (__instance.name != null) {
            __writer.name("name");
            TypeAdapters.STRING.write(__writer, __instance.name);
        }
        __writer.name("creation_time");
        __writer.value(__instance.creation_time);
        // Both flags appear in every written object, whatever their value.
        __writer.name("allow_repeat_recording");
        __writer.value(__instance.allow_repeat_recording);
        // A null post_roll_duration is left out of the object, so reading it back keeps the
        // field's default.
        if (__instance.post_roll_duration != null) {
            __writer.name("post_roll_duration");
            TypeAdapters.STRING.write(__writer, __instance.post_roll_duration);
        }
        __writer.name("is_series_across_all_channels");
        __writer.value(__instance.is_series_across_all_channels);
        __writer.endObject();
    }

}
