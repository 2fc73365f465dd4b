package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Backend stand-in: the network PVR endpoints the client's RecordingApi declares. Recordings,
 * series recordings and scheduled episodes are kept in memory, starting from
 * data/recordings.json, and really change with each create, update, cancel and delete.
 */
public final class RecordingRoutes {

    private final JsonArray recordings;
    private final JsonArray seriesRecordings;
    private final JsonArray episodes;
    private final JsonArray programs;
    private final JsonArray channels;
    private final JsonObject usage;
    private int nextId = 1;

    private RecordingRoutes(JsonObject data) {
        recordings = data.getAsJsonArray("recordings");
        seriesRecordings = data.getAsJsonArray("series_recordings");
        episodes = data.getAsJsonArray("scheduled_episodes");
        programs = data.getAsJsonArray("programs");
        channels = data.getAsJsonArray("channels");
        usage = data.getAsJsonObject("usage_summary");
    }

    static void register(Backend backend) {
        RecordingRoutes routes = new RecordingRoutes(backend.data.getAsJsonObject("recordings"));
        backend.route("GET", "/recordings", req -> routes.recordings(req.query.get("category")));
        backend.route("GET", "/recordings/usage", req -> ok(routes.usageSummary()));
        backend.route("GET", "/recordings/programs", req -> ok(routes.programsWhere("id", csv(req.query.get("program_ids")))));
        backend.route("GET", "/recordings/series_programs", req -> ok(routes.programsWhere("series_id", csv(req.query.get("series_ids")))));
        backend.route("GET", "/recordings/scheduled_episodes", req -> ok(where(routes.episodes, "series_id", req.query.get("series_id"))));
        backend.route("POST", "/recordings/{action}", req -> routes.recordingAction(req.params.get("action"), req.body.getAsJsonObject()));
        backend.route("POST", "/series_recordings/{series_id}", req -> routes.seriesAction("create", req.params.get("series_id"), req.body.getAsJsonArray()));
        backend.route("PUT", "/series_recordings/{series_id}/{action}",
                req -> routes.seriesAction(req.params.get("action"), req.params.get("series_id"), req.body.getAsJsonArray()));
        backend.route("DELETE", "/series_recordings/{series_id}", req -> routes.cancelSeries(req.params.get("series_id"),
                csv(req.query.get("channel_ids")), Boolean.parseBoolean(req.query.get("across_all_channels"))));
    }

    private Backend.Response recordings(String category) {
        JsonArray list = new JsonArray();
        for (JsonElement e : recordings) {
            if (category == null || category.equals(text(e, "_category"))) list.add(e);
        }
        JsonObject answer = new JsonObject();
        answer.add("recordings", list);
        return ok(answer);
    }

    /** time_used is the recorded time of the stored recordings. */
    private JsonObject usageSummary() {
        long used = 0;
        for (JsonElement e : recordings) {
            used += Math.max(0, number(e, "recording_end_time") - number(e, "recording_start_time"));
        }
        JsonObject answer = usage.deepCopy();
        answer.addProperty("time_used", used);
        return answer;
    }

    private JsonObject programsWhere(String key, List<String> values) {
        JsonArray list = new JsonArray();
        for (JsonElement p : programs) {
            if (values.contains(text(p, key))) list.add(p);
        }
        JsonObject answer = new JsonObject();
        answer.add("programs", list);
        return answer;
    }

    private Backend.Response recordingAction(String action, JsonObject input) {
        String programId = text(input, "program_id");
        if (action.equals("create")) {
            JsonObject program = find(programs, "id", programId);
            if (program == null) return error(404, "PROGRAM_NOT_FOUND", "No program " + programId);
            if (find(recordings, "program_id", programId) != null) return error(409, "ALREADY_RECORDED", "Program " + programId + " is already recorded");
            JsonObject recording = new JsonObject();
            recording.addProperty("id", "rec-" + nextId++);
            for (String key : new String[] {"name", "channel_id", "series_id", "series_name", "shared_ref_id", "description"}) {
                if (program.has(key)) recording.add(key, program.get(key));
            }
            recording.addProperty("program_id", programId);
            recording.addProperty("start_time", number(program, "start_time"));
            recording.addProperty("end_time", number(program, "end_time"));
            recording.addProperty("recording_start_time", number(program, "start_time"));
            recording.addProperty("recording_end_time", number(program, "end_time") + postRoll(input));
            recording.addProperty("recording_status", "scheduled");
            recording.addProperty("_category", "individual");
            copyIfSet(input, recording, "client_device_id");
            copyIfSet(input, recording, "post_roll_duration");
            recordings.add(recording);
            return ok(recording);
        }
        String recordingId = text(input, "recording_id");
        JsonObject recording = recordingId != null ? find(recordings, "id", recordingId) : find(recordings, "program_id", programId);
        if (recording == null) return error(404, "RECORDING_NOT_FOUND", "No recording " + recordingId);
        switch (action) {
            case "update":
                copyIfSet(input, recording, "post_roll_duration");
                recording.addProperty("recording_end_time", number(recording, "end_time") + postRoll(input));
                return ok(recording);
            case "cancel":
            case "delete":
                recordings.remove(recording);
                recording.addProperty("recording_status", action.equals("cancel") ? "cancelled" : "deleted");
                return ok(recording);
            default:
                return error(400, "BAD_ACTION", "Unknown action " + action);
        }
    }

    /** Creates or updates the series record of each channel in the request; each channel answers on its own. */
    private Backend.Response seriesAction(String action, String seriesId, JsonArray infos) {
        if (!action.equals("create") && !action.equals("update")) return error(400, "BAD_ACTION", "Unknown action " + action);
        if (find(programs, "series_id", seriesId) == null) return error(404, "SERIES_NOT_FOUND", "No series " + seriesId);
        JsonArray results = new JsonArray();
        for (JsonElement e : infos) {
            JsonObject info = e.getAsJsonObject();
            boolean acrossAll = info.has("is_series_across_all_channels") && info.get("is_series_across_all_channels").getAsBoolean();
            String channelId = acrossAll ? null : text(info, "channel_id");
            JsonObject result = new JsonObject();
            if (channelId != null) result.addProperty("channel_id", channelId);
            JsonObject series = seriesOn(seriesId, channelId);
            if (!acrossAll && find(channels, "id", channelId) == null) {
                result.add("error", errorBody("CHANNEL_NOT_FOUND", "No channel " + channelId));
            } else if (action.equals("create") == (series != null)) {
                result.add("error", action.equals("create") ? errorBody("ALREADY_SCHEDULED", "Series already recorded on " + channelId)
                        : errorBody("SERIES_RECORDING_NOT_FOUND", "No series recording on " + channelId));
            } else {
                if (series == null) {
                    series = new JsonObject();
                    series.addProperty("id", "srec-" + nextId++);
                    series.addProperty("series_id", seriesId);
                    series.addProperty("name", text(find(programs, "series_id", seriesId), "series_name"));
                    if (channelId != null) series.addProperty("channel_id", channelId);
                    series.addProperty("is_series_across_all_channels", acrossAll);
                    seriesRecordings.add(series);
                }
                series.addProperty("allow_repeat_recording", info.has("allow_repeat_recording") && info.get("allow_repeat_recording").getAsBoolean());
                copyIfSet(info, series, "post_roll_duration");
                scheduleEpisodes(seriesId, channelId);
                result.add("series_recording", series);
            }
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("series_id", seriesId);
        answer.add("series_recording_info", results);
        return ok(answer);
    }

    private Backend.Response cancelSeries(String seriesId, List<String> channelIds, boolean acrossAll) {
        JsonArray results = new JsonArray();
        // Across all channels the one series record that covers them is cancelled.
        List<String> targets = acrossAll ? Arrays.asList((String) null) : channelIds;
        for (String channelId : targets) {
            JsonObject result = new JsonObject();
            result.addProperty("series_id", seriesId);
            if (channelId != null) result.addProperty("channel_id", channelId);
            JsonObject series = seriesOn(seriesId, channelId);
            if (series == null) {
                result.add("error", errorBody("SERIES_RECORDING_NOT_FOUND", "No series recording on " + channelId));
            } else {
                seriesRecordings.remove(series);
                for (JsonElement ep : where(episodes, "series_id", seriesId)) {
                    if (channelId == null || channelId.equals(text(ep, "channel_id"))) episodes.remove(ep);
                }
            }
            results.add(result);
        }
        JsonObject answer = new JsonObject();
        answer.add("cancel_series_channel_info", results);
        return ok(answer);
    }

    /** Each future program of the series on the channel (any channel when null) becomes a scheduled episode. */
    private void scheduleEpisodes(String seriesId, String channelId) {
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement p : programs) {
            if (!seriesId.equals(text(p, "series_id")) || number(p, "start_time") <= now) continue;
            if (channelId != null && !channelId.equals(text(p, "channel_id"))) continue;
            if (find(episodes, "program_id", text(p, "id")) != null) continue;
            JsonObject episode = new JsonObject();
            episode.addProperty("program_id", text(p, "id"));
            episode.addProperty("series_id", seriesId);
            episode.addProperty("channel_id", text(p, "channel_id"));
            episode.addProperty("program_start_time", number(p, "start_time"));
            episode.addProperty("program_end_time", number(p, "end_time"));
            episodes.add(episode);
        }
    }

    private JsonObject seriesOn(String seriesId, String channelId) {
        for (JsonElement e : seriesRecordings) {
            if (seriesId.equals(text(e, "series_id")) && (channelId == null ? text(e, "channel_id") == null : channelId.equals(text(e, "channel_id")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static long postRoll(JsonObject input) {
        String postRoll = text(input, "post_roll_duration");
        return postRoll == null ? 0 : Long.parseLong(postRoll);
    }

    private static void copyIfSet(JsonObject from, JsonObject to, String key) {
        if (from.has(key) && !from.get(key).isJsonNull()) to.add(key, from.get(key));
    }

    private static JsonArray where(JsonArray list, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : list) {
            if (value != null && value.equals(text(e, key))) found.add(e);
        }
        return found;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        JsonArray found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    private static String text(JsonElement e, String key) {
        JsonElement v = e == null ? null : e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static long number(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? 0 : v.getAsLong();
    }

    private static List<String> csv(String text) {
        return text == null || text.isEmpty() ? new ArrayList<>() : Arrays.asList(text.split(","));
    }


    private static JsonObject errorBody(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error_code", code);
        error.addProperty("message", message);
        return error;
    }

    private static Backend.Response error(int status, String code, String message) {
        return new Backend.Response(status, errorBody(code, message));
    }

    private static Backend.Response ok(JsonElement body) {
        return Backend.Response.ok(body);
    }

}
