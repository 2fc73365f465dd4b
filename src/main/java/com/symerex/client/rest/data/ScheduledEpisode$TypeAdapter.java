/*
 * Converts ScheduledEpisode objects to and from JSON for Gson one token at a time. read consumes a
 * single JSON object, assigns the fields whose keys it recognises and skips the rest. write emits
 * those keys in a fixed order. Text fields use Gson's string adapter, while the object id, the
 * last update time and the two program times pass through AppUtils.readTimestamp on the way in and
 * JsonWriter.value on the way out.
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

public final class ScheduledEpisode$TypeAdapter extends TypeAdapter<ScheduledEpisode> {

    /**
     * A TypeToken for ScheduledEpisode, created once when the class loads so callers can match a
     * requested type against this adapter.
     */
    public static final TypeToken<ScheduledEpisode> TYPE_TOKEN = TypeToken.get(ScheduledEpisode.class);
    private final Gson mGson;

    public ScheduledEpisode$TypeAdapter(Gson gson) {
        mGson = gson;
    }

    @Override
    public ScheduledEpisode read(JsonReader __reader) throws IOException {
        // A JSON null is consumed and returned as null, not as an empty episode.
        if (JsonToken.NULL == __reader.peek()) {
            __reader.nextNull();
            return null;
        }
        // A value that is not an object is skipped in full and read returns null, so for example a
        // stray string "x" does not throw.
        if (JsonToken.BEGIN_OBJECT != __reader.peek()) {
            __reader.skipValue();
            return null;
        }
        __reader.beginObject();
        ScheduledEpisode __instance = new ScheduledEpisode();
        while (__reader.hasNext()) {
            // Each key is matched exactly, so a key that differs only in case falls through to the
            // default branch and is skipped.
            String __key = __reader.nextName();
            switch (__key) {
                case "_objectId": {
                    // The field's current value is passed to the helper, which decides what the
                    // field becomes.
                    __instance._objectId = app.controller.AppUtils.readTimestamp(__reader, __instance._objectId);
                    break;
                }
                case "_last_update_time": {
                    __instance._last_update_time = app.controller.AppUtils.readTimestamp(__reader, __instance._last_update_time);
                    break;
                }
                case "program_id": {
                    // A JSON number or boolean here is stored as its text form, because Gson's
                    // string adapter reads those tokens as strings.
                    __instance.program_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "shared_ref_id": {
                    __instance.shared_ref_id = TypeAdapters.STRING.read(__reader);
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
                case "program_start_time": {
                    // Both program times are read through the same helper as the object id, not as
                    // plain strings.
                    __instance.program_start_time = app.controller.AppUtils.readTimestamp(__reader, __instance.program_start_time);
                    break;
                }
                case "program_end_time": {
                    __instance.program_end_time = app.controller.AppUtils.readTimestamp(__reader, __instance.program_end_time);
                    break;
                }
                // skipValue steps over the whole value of an unknown key, nested parts included,
                // so the loop stays aligned on names.
                default: {
                    __reader.skipValue();
                    break;
                }
            }

        }
        // Leaves the reader just past the closing brace so an enclosing structure can continue.
        __reader.endObject();
        return __instance;
    }

    @Override
    public void write(JsonWriter __writer, ScheduledEpisode __instance) throws IOException {
        // A null episode is written as JSON null, the same token that read maps back to null.
        if (__instance == null) {
            __writer.nullValue();
            return;
        }
        __writer.beginObject();
        // These value fields are written on every call with no null check.
        __writer.name("_objectId");
        __writer.value(__instance._objectId);
        __writer.name("_last_update_time");
        __writer.value(__instance._last_update_time);
        // Null string fields are omitted rather than written as JSON null. Reading the output back
        // therefore leaves those fields at their constructor defaults.
        if (__instance.program_id != null) {
            __writer.name("program_id");
            TypeAdapters.STRING.write(__writer, __instance.program_id);
        }
        if (__instance.shared_ref_id != null) {
            __writer.name("shared_ref_id");
            TypeAdapters.STRING.write(__writer, __instance.shared_ref_id);
        }
        if (__instance.series_id != null) {
            __writer.name("series_id");
            TypeAdapters.STRING.write(__writer, __instance.series_id);
        }
        if (__instance.channel_id != null) {
            __writer.name("channel_id");
            TypeAdapters.STRING.write(__writer, __instance.channel_id);
        }
        // The program times always appear in the output, after the four optional string fields.
        __writer.name("program_start_time");
        __writer.value(__instance.program_start_time);
        __writer.name("program_end_time");
        __writer.value(__instance.program_end_time);
        __writer.endObject();
    }

}
