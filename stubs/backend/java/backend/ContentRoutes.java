package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Content routes (guide search, series, shared refs, related titles, images) over
 * data/content.json. Times are epoch seconds.
 */
final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "/guide/search/details", request -> searchDetails(backend, request));
        backend.route("GET", "/guide/v2/series", request -> byIds(backend, request, "series", "inventories"));
        backend.route("GET", "/guide/shared_refs", request -> byIds(backend, request, "shared_refs", "shared_refs"));
        backend.route("GET", "/rec/profiles/{profile_id}/related/{ref}", request -> related(backend, request));
        backend.route("GET", "/images/{id}", request -> image(backend, request));
    }

    private static JsonObject content(Backend backend) {
        return backend.data.getAsJsonObject("content");
    }

    private static Set<String> csv(String value) {
        Set<String> values = new HashSet<>();
        if (value != null && !value.isEmpty()) values.addAll(Arrays.asList(value.split(",")));
        return values;
    }

    private static String string(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static long number(JsonObject item, String name) {
        JsonElement value = item.get(name);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static boolean anyIn(JsonObject item, String listName, Set<String> values) {
        JsonArray list = item.getAsJsonArray(listName);
        if (list == null) return false;
        for (JsonElement element : list) {
            if (values.contains(element.getAsString())) return true;
        }
        return false;
    }

    /** Programs and on-demand items matching the query, paged by offset and length. */
    private static Backend.Response searchDetails(Backend backend, Backend.Request request) {
        Set<String> refTypes = csv(request.query("ref_types", "program,vod"));
        String q = request.query("q", null);
        Set<String> channels = csv(request.query("channel_id", null));
        Set<String> regions = csv(request.query("regions", null));
        Set<String> excludedGenres = csv(request.query("exclude_genre", null));
        boolean catchupOnly = "true".equals(request.query("is_catchup_enabled", null));
        String start = request.query("start_time", null);
        long from = start == null ? Long.MIN_VALUE : Long.parseLong(start);
        long to = start == null ? Long.MAX_VALUE : from + Long.parseLong(request.query("timeslice", "0"));

        List<JsonObject> matches = new ArrayList<>();
        List<String> types = new ArrayList<>();
        for (String type : new String[]{"program", "vod"}) {
            if (!refTypes.contains(type)) continue;
            for (JsonElement element : content(backend).getAsJsonArray(type.equals("program") ? "programs" : "vods")) {
                JsonObject item = element.getAsJsonObject();
                if (q != null && !string(item, "name").toLowerCase(Locale.US).contains(q.toLowerCase(Locale.US))) continue;
                if (anyIn(item, "genre_list", excludedGenres)) continue;
                if (type.equals("program")) {
                    if (!channels.isEmpty() && !channels.contains(string(item, "channel_id"))) continue;
                    if (!regions.isEmpty() && !anyIn(item, "regions", regions)) continue;
                    if (catchupOnly && !item.get("is_catchup_enabled").getAsBoolean()) continue;
                    if (number(item, "end_time") <= from || number(item, "start_time") >= to) continue;
                }
                matches.add(item);
                types.add(type);
            }
        }

        List<Integer> order = new ArrayList<>();
        for (int i = 0; i < matches.size(); i++) order.add(i);
        String sortBy = request.query("sort_by", null);
        if (sortBy != null) {
            Comparator<Integer> comparator = Comparator.comparingLong(i -> number(matches.get(i), sortBy));
            order.sort("desc".equals(request.query("sort_direction", "asc")) ? comparator.reversed() : comparator);
        }

        JsonObject answer = new JsonObject();
        answer.addProperty("total", matches.size());
        int offset = Integer.parseInt(request.query("offset", "0"));
        int length = Integer.parseInt(request.query("length", "20"));
        JsonArray hits = new JsonArray();
        for (int n = offset; n < Math.min(order.size(), offset + length); n++) {
            int i = order.get(n);
            JsonObject hit = new JsonObject();
            hit.addProperty("ref_id", string(matches.get(i), "id"));
            hit.addProperty("ref_type", types.get(i));
            hit.add(types.get(i), matches.get(i));
            hits.add(hit);
        }
        answer.add("hits", hits);

        if (csv(request.query("facets", null)).contains("provider_networks")) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject item : matches) {
                JsonArray networks = item.getAsJsonArray("provider_networks");
                if (networks == null) continue;
                for (JsonElement network : networks) counts.merge(network.getAsString(), 1, Integer::sum);
            }
            JsonArray entries = new JsonArray();
            counts.forEach((name, count) -> {
                JsonObject entry = new JsonObject();
                entry.addProperty("name", name);
                entry.addProperty("count", count);
                entries.add(entry);
            });
            JsonObject navigator = new JsonObject();
            navigator.addProperty("name", "provider_networks");
            navigator.addProperty("count", counts.size());
            navigator.add("entries", entries);
            JsonArray navigators = new JsonArray();
            navigators.add(navigator);
            answer.add("navigators", navigators);
        }
        return Backend.Response.ok(answer);
    }

    /** The items of a list whose id is among the ids asked for, in the order asked. */
    private static Backend.Response byIds(Backend backend, Backend.Request request, String list, String answerName) {
        JsonArray found = new JsonArray();
        for (String id : request.query("ids", "").split(",")) {
            for (JsonElement element : content(backend).getAsJsonArray(list)) {
                if (id.equals(string(element.getAsJsonObject(), "id"))) found.add(element);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add(answerName, found);
        return Backend.Response.ok(answer);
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
