package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Content routes (related titles, images) over data/content.json, and the aggregator's tile list
 * (data/aggregator.json); CatalogueRoutes serves its guide search, series and shared refs.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "/rec/profiles/{profile_id}/related/{ref}", request -> related(backend, request));
        backend.route("GET", "/images/{id}", request -> image(backend, request));
        backend.route("GET", "/aggregator/tile_list", request -> Backend.Response.ok(backend.data.get("aggregator")));
    }

    private static JsonObject content(Backend backend) {
        return backend.data.getAsJsonObject("content");
    }

    private static String string(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** A page of the titles related to a reference, for a signed-in token. */
    private static Backend.Response related(Backend backend, Backend.Request request) {
        String token = request.headers.get("authorization");
        if (token == null || !backend.data.has("tokens") || !backend.data.getAsJsonObject("tokens").has(token)) {
            return Backend.Response.error(401, "Not signed in");
        }
        JsonArray all = content(backend).getAsJsonObject("related").getAsJsonArray(request.params.get("ref"));
        if (all == null) all = new JsonArray();
        int start = Integer.parseInt(request.query("start_index", "0"));
        int length = Integer.parseInt(request.query("length", "20"));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(all.size(), start + length); i++) page.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.add("recommendation", page);
        answer.addProperty("next_index", start + length < all.size() ? start + length : 0);
        return Backend.Response.ok(answer);
    }

    /** The image of an id, else the placeholder; PNG. */
    private static Backend.Response image(Backend backend, Backend.Request request) {
        JsonObject images = content(backend).getAsJsonObject("images");
        String id = request.params.get("id");
        String data = images.has(id) ? string(images, id) : string(images, "placeholder");
        return Backend.Response.bytes(Base64.getDecoder().decode(data), "image/png");
    }
}
