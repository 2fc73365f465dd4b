package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A profile's recents (PrefsAPI.getRecents / addRecents) from data/recents.json. */
final class RecentsRoutes {

    private RecentsRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "/profiles/{profile_id}/recents", request -> recents(backend, request));
        backend.route("POST", "/profiles/{profile_id}/recents", request -> add(backend, request));
    }

    private static JsonArray profileRecents(Backend backend, String profileId) {
        JsonObject all = backend.data.getAsJsonObject("recents").getAsJsonObject("recents");
        if (!all.has(profileId)) {
            all.add(profileId, new JsonArray());
        }
        return all.getAsJsonArray(profileId);
    }

    /** Newest first, narrowed by ref_ids, ref_type (comma separated), in_progress and limit. */
    private static Backend.Response recents(Backend backend, Backend.Request request) {
        if (VendingRoutes.account(backend, request) == null) {
            return Backend.Response.error(401, "Not signed in");
        }
        String ids = request.query("ref_ids", null);
        String types = request.query("ref_type", null);
        String inProgress = request.query("in_progress", null);
        int limit = Integer.parseInt(request.query("limit", "-1"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : profileRecents(backend, request.params.get("profile_id"))) {
            JsonObject item = element.getAsJsonObject();
            boolean completed = item.has("completed") && item.get("completed").getAsBoolean();
            if ((ids != null && !Arrays.asList(ids.split(",")).contains(VendingRoutes.text(item, "ref_id")))
                    || (types != null && !Arrays.asList(types.split(",")).contains(VendingRoutes.text(item, "ref_type")))
                    || (inProgress != null && Boolean.parseBoolean(inProgress) == completed)) {
                continue;
            }
            found.add(item);
        }
        found.sort((a, b) -> Long.compare(b.get("creation_time").getAsLong(), a.get("creation_time").getAsLong()));
        JsonArray page = new JsonArray();
        for (JsonObject item : found) {
            if (limit < 0 || page.size() < limit) {
                page.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("recents", page);
        return Backend.Response.ok(answer);
    }

    /** Stores each posted item over the profile's item of the same ref_id, stamped with the server time. */
    private static Backend.Response add(Backend backend, Backend.Request request) {
        if (VendingRoutes.account(backend, request) == null) {
            return Backend.Response.error(401, "Not signed in");
        }
        JsonArray stored = profileRecents(backend, request.params.get("profile_id"));
        for (JsonElement element : request.body.getAsJsonObject().getAsJsonArray("recents")) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty("creation_time", System.currentTimeMillis());
            for (int i = stored.size() - 1; i >= 0; i--) {
                if (VendingRoutes.text(item, "ref_id").equals(VendingRoutes.text(stored.get(i).getAsJsonObject(), "ref_id"))) {
                    stored.remove(i);
                }
            }
            stored.add(item);
        }
        return Backend.Response.ok(new JsonObject());
    }
}
