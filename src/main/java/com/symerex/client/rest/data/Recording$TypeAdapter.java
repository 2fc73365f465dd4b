/*
 * Converts Recording objects to and from JSON for Gson by streaming token by token. read walks one
 * JSON object, matches each key to a field with a switch and skips any key it does not know. write
 * emits the same keys back in a fixed order. Text fields go through Gson's built-in string
 * adapter, and the four list fields share one Stag list adapter built in the constructor. The
 * timestamp-style fields are read through a helper in AppUtils and written with JsonWriter.value.
 * The adapter holds only final fields, each set once in the constructor.
 */
package com.symerex.client.rest.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.vimeo.stag.KnownTypeAdapters;

import java.io.IOException;
import java.util.List;

/**
 * A key read here and the matching key written below use the same spelling, so a Recording written
 * by this class reads back into the same fields. Adding a field means adding both a case in read
 * and a block in write, or the field is silently dropped in one direction.
 */
public final class Recording$TypeAdapter extends TypeAdapter<Recording> {

    /**
     * A TypeToken for Recording, built once when the class loads and shared by all instances, so
     * callers can match a requested type against this adapter without building a new token.
     */
    public static final TypeToken<Recording> TYPE_TOKEN = TypeToken.get(Recording.class);
    private final Gson mGson;
    /**
     * Shared by category, sku_id, genre_list and thumbnail_formats, the only list-valued fields
     * this adapter handles.
     */
    private final TypeAdapter<List<String>> mStringListAdapter;

    public Recording$TypeAdapter(Gson gson) {
        mGson = gson;
        // Each list element is read and written with Gson's string adapter, and ListInstantiator
        // supplies the List that a JSON array is read into.
        mStringListAdapter = new KnownTypeAdapters.ListTypeAdapter<>(TypeAdapters.STRING, new KnownTypeAdapters.ListInstantiator<String>());
    }

    @Override
    public Recording read(JsonReader __reader) throws IOException {
        // A JSON null for the whole value is consumed rather than left on the stream, so the
        // reader moves past it and the caller gets null instead of an empty Recording.
        if (JsonToken.NULL == __reader.peek()) {
            __reader.nextNull();
            return null;
        }
        // Any other non-object token, such as an array or a bare string, is skipped whole and
        // yields null rather than an exception. For example, the input [1,2] is consumed entirely
        // and read returns null.
        if (JsonToken.BEGIN_OBJECT != __reader.peek()) {
            __reader.skipValue();
            return null;
        }
        __reader.beginObject();
        // Fields start at whatever Recording's constructor gives them, so a key missing from the
        // JSON leaves that default in place.
        Recording __instance = new Recording();
        while (__reader.hasNext()) {
            // Keys can arrive in any order. If a key appears twice, the later value overwrites the
            // earlier one because each case simply assigns.
            String __key = __reader.nextName();
            switch (__key) {
                case "_objectId": {
                    // The field's current value is handed to the helper, and whatever it returns
                    // replaces the field. The helper decides how it handles null or oddly typed
                    // tokens.
                    __instance._objectId = app.controller.AppUtils.readTimestamp(__reader, __instance._objectId);
                    break;
                }
                case "_category": {
                    // Gson's string adapter returns null for a JSON null, turns true or false into
                    // "true" or "false", and reads numbers as their text. So a mistyped value
                    // still lands in the field instead of failing the parse.
                    __instance._category = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "_last_update_time": {
                    __instance._last_update_time = app.controller.AppUtils.readTimestamp(__reader, __instance._last_update_time);
                    break;
                }
                case "category": {
                    // The whole JSON array is consumed here, so the next loop pass starts at the
                    // following key.
                    __instance.category = mStringListAdapter.read(__reader);
                    break;
                }
                case "channel_id": {
                    __instance.channel_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "child_protection_rating": {
                    __instance.child_protection_rating = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "client_device_id": {
                    __instance.client_device_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "end_time": {
                    __instance.end_time = app.controller.AppUtils.readTimestamp(__reader, __instance.end_time);
                    break;
                }
                case "expiry_time": {
                    __instance.expiry_time = app.controller.AppUtils.readTimestamp(__reader, __instance.expiry_time);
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
                case "post_roll_duration": {
                    // Kept as text even though the value may arrive as a JSON number. For example,
                    // 30 is read through nextString and stored as "30".
                    __instance.post_roll_duration = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "profile_id": {
                    __instance.profile_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "program_id": {
                    __instance.program_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "recording_end_time": {
                    __instance.recording_end_time = app.controller.AppUtils.readTimestamp(__reader, __instance.recording_end_time);
                    break;
                }
                case "recording_start_time": {
                    __instance.recording_start_time = app.controller.AppUtils.readTimestamp(__reader, __instance.recording_start_time);
                    break;
                }
                case "recording_status": {
                    __instance.recording_status = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "recording_stb_error_code": {
                    __instance.recording_stb_error_code = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "recording_stb_status": {
                    __instance.recording_stb_status = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "series_id": {
                    __instance.series_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "series_name": {
                    __instance.series_name = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "shared_ref_id": {
                    __instance.shared_ref_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "start_time": {
                    __instance.start_time = app.controller.AppUtils.readTimestamp(__reader, __instance.start_time);
                    break;
                }
                case "sku_id": {
                    __instance.sku_id = mStringListAdapter.read(__reader);
                    break;
                }
                case "media_id": {
                    __instance.media_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "rec_uid": {
                    __instance.rec_uid = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "backend_channel_id": {
                    __instance.backend_channel_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "genre_list": {
                    __instance.genre_list = mStringListAdapter.read(__reader);
                    break;
                }
                case "actual_start_time": {
                    // Unlike start_time and the other timestamp fields, this one goes through the
                    // string adapter and is kept as text.
                    __instance.actual_start_time = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "media_class": {
                    __instance.media_class = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "guide_provider": {
                    __instance.guide_provider = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "description": {
                    __instance.description = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "media_aspect_ratio": {
                    __instance.media_aspect_ratio = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "netpvr_shard_id": {
                    __instance.netpvr_shard_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "thumbnail_id": {
                    __instance.thumbnail_id = TypeAdapters.STRING.read(__reader);
                    break;
                }
                case "thumbnail_formats": {
                    __instance.thumbnail_formats = mStringListAdapter.read(__reader);
                    break;
                }
                // Unknown keys must be skipped, not ignored. skipValue consumes the whole value,
                // including nested objects and arrays, so the following nextName call lands on a
                // name token.
                default: {
                    __reader.skipValue();
                    break;
                }
            }

        }
        // Closes the object so the reader is left just after it. Without this, an enclosing array
        // or object would fail on its next token.
        __reader.endObject();
        return __instance;
    }

    @Override
    public void write(JsonWriter __writer, Recording __instance) throws IOException {
        // A null Recording is written as JSON null, which read above turns back into null.
        if (__instance == null) {
            __writer.nullValue();
            return;
        }
        __writer.beginObject();
        // The timestamp-style fields are written on every call with no null check, so their keys
        // always appear in the output.
        __writer.name("_objectId");
        __writer.value(__instance._objectId);
        // Null strings and lists are left out entirely rather than written as "key": null. On
        // reading, a missing key leaves the constructor default in place.
        if (__instance._category != null) {
            __writer.name("_category");
            TypeAdapters.STRING.write(__writer, __instance._category);
        }
        __writer.name("_last_update_time");
        __writer.value(__instance._last_update_time);
        // Written as a JSON array whose elements go through the string adapter, the same shape
        // read expects for this key.
        if (__instance.category != null) {
            __writer.name("category");
            mStringListAdapter.write(__writer, __instance.category);
        }
        if (__instance.channel_id != null) {
            __writer.name("channel_id");
            TypeAdapters.STRING.write(__writer, __instance.channel_id);
        }
        if (__instance.child_protection_rating != null) {
            __writer.name("child_protection_rating");
            TypeAdapters.STRING.write(__writer, __instance.child_protection_rating);
        }
        if (__instance.client_device_id != null) {
            __writer.name("client_device_id");
            TypeAdapters.STRING.write(__writer, __instance.client_device_id);
        }
        // end_time and expiry_time are written unconditionally, like _objectId and
        // _last_update_time, so they appear even when the other fields are absent.
        __writer.name("end_time");
        __writer.value(__instance.end_time);
        __writer.name("expiry_time");
        __writer.value(__instance.expiry_time);
        if (__instance.id != null) {
            __writer.name("id");
            TypeAdapters.STRING.write(__writer, __instance.id);
        }
        if (__instance.name != null) {
            __writer.name("name");
            TypeAdapters.STRING.write(__writer, __instance.name);
        }
        if (__instance.post_roll_duration != null) {
            __writer.name("post_roll_duration");
            TypeAdapters.STRING.write(__writer, __instance.post_roll_duration);
        }
        if (__instance.profile_id != null) {
            __writer.name("profile_id");
            TypeAdapters.STRING.write(__writer, __instance.profile_id);
        }
        if (__instance.program_id != null) {
            __writer.name("program_id");
            TypeAdapters.STRING.write(__writer, __instance.program_id);
        }
        __writer.name("recording_end_time");
        __writer.value(__instance.recording_end_time);
        __writer.name("recording_start_time");
        __writer.value(__instance.recording_start_time);
        if (__instance.recording_status != null) {
            __writer.name("recording_status");
            TypeAdapters.STRING.write(__writer, __instance.recording_status);
        }
        if (__instance.recording_stb_error_code != null) {
            __writer.name("recording_stb_error_code");
            TypeAdapters.STRING.write(__writer, __instance.recording_stb_error_code);
        }
        if (__instance.recording_stb_status != null) {
            __writer.name("recording_stb_status");
            TypeAdapters.STRING.write(__writer, __instance.recording_stb_status);
        }
        if (__instance.series_id != null) {
            __writer.name("series_id");
            TypeAdapters.STRING.write(__writer, __instance.series_id);
        }
        if (__instance.series_name != null) {
            __writer.name("series_name");
            TypeAdapters.STRING.write(__writer, __instance.series_name);
        }
        if (__instance.shared_ref_id != null) {
            __writer.name("shared_ref_id");
            TypeAdapters.STRING.write(__writer, __instance.shared_ref_id);
        }
        // Output order follows this method's order, not the JSON keys' alphabetical order. That
        // has no effect on reading, because read dispatches on the key name.
        __writer.name("start_time");
        __writer.value(__instance.start_time);
        if (__instance.sku_id != null) {
            __writer.name("sku_id");
            mStringListAdapter.write(__writer, __instance.sku_id);
        }
        if (__instance.media_id != null) {
            __writer.name("media_id");
            TypeAdapters.STRING.write(__writer, __instance.media_id);
        }
        if (__instance.rec_uid != null) {
            __writer.name("rec_uid");
            TypeAdapters.STRING.write(__writer, __instance.rec_uid);
        }
        if (__instance.backend_channel_id != null) {
            __writer.name("backend_channel_id");
            TypeAdapters.STRING.write(__writer, __instance.backend_channel_id);
        }
        if (__instance.genre_list != null) {
            __writer.name("genre_list");
            mStringListAdapter.write(__writer, __instance.genre_list);
        }
        if (__instance.actual_start_time != null) {
            __writer.name("actual_start_time");
            TypeAdapters.STRING.write(__writer, __instance.actual_start_time);
        }
        if (__instance.media_class != null) {
            __writer.name("media_class");
            TypeAdapters.STRING.write(__writer, __instance.media_class);
        }
        if (__instance.guide_provider != null) {
            __writer.name("guide_provider");
            TypeAdapters.STRING.write(__writer, __instance.guide_provider);
        }
        if (__instance.description != null) {
            __writer.name("description");
            TypeAdapters.STRING.write(__writer, __instance.description);
        }
        if (__instance.media_aspect_ratio != null) {
            __writer.name("media_aspect_ratio");
            TypeAdapters.STRING.write(__writer, __instance.media_aspect_ratio);
        }
        if (__instance.netpvr_shard_id != null) {
            __writer.name("netpvr_shard_id");
            TypeAdapters.STRING.write(__writer, __instance.netpvr_shard_id);
        }
        if (__instance.thumbnail_id != null) {
            __writer.name("thumbnail_id");
            TypeAdapters.STRING.write(__writer, __instance.thumbnail_id);
        }
        if (__instance.thumbnail_formats != null) {
            __writer.name("thumbnail_formats");
            mStringListAdapter.write(__writer, __instance.thumbnail_formats);
        }
        // Must pair with beginObject above, or JsonWriter throws when the enclosing document is
        // closed.
        __writer.endObject();
    }

}
