package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Guide catalogue routes (GuideAPI: networks, series, on-demand, shared refs, search) over
 * data/catalogue.json and data/content.json together. Programs in catalogue.json give their start
 * as "start_in" seconds from the server start. Registered before ContentRoutes, so these answer the
 * search-details, v2 series and shared-ref paths both declare.
 */
final class CatalogueRoutes {

    private static final String[] REF_TYPES = {"series", "vod", "program"};

    private CatalogueRoutes() {
    }

    static void register(Backend backend) {
        JsonObject catalogue = new JsonObject();
        for (String file : new String[]{"catalogue", "content"}) {
            JsonObject data = backend.data.has(file) ? backend.data.getAsJsonObject(file) : new JsonObject();
            for (String kind : new String[]{"networks", "series", "vods", "programs", "shared_refs"}) {
                if (!catalogue.has(kind)) catalogue.add(kind, new JsonArray());
                catalogue.getAsJsonArray(kind).addAll(array(data, kind));
            }
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement element : array(catalogue, "programs")) {
            JsonObject program = element.getAsJsonObject();
            if (program.has("start_in")) {
                long start = now + program.get("start_in").getAsLong();
                program.addProperty("start_time", start);
                program.addProperty("end_time", start + program.get("duration").getAsLong());
            }
        }
        backend.route("GET", "/guide/networks", r -> named(catalogue, "networks", "network", r.query("names", "")));
        backend.route("GET", "/guide/series", r -> byIds(catalogue, "series", "inventories", r.query("ids", "")));
        backend.route("GET", "/guide/v2/series", r -> byIds(catalogue, "series", "inventories", r.query("ids", "")));
        backend.route("GET", "/guide/ondemand", r -> byIds(catalogue, "vods", "inventories", r.query("ids", "")));
        backend.route("GET", "/guide/programs", r -> byIds(catalogue, "programs", "programs", r.query("ids", "")));
        backend.route("GET", "/guide/shared_refs", r -> sharedRefs(catalogue, r.query("ids", "")));
        backend.route("GET", "/guide/search/suggestions", r -> suggestions(catalogue, r));
        backend.route("GET", "/guide/search", r -> search(catalogue, r.query, false, false));
        backend.route("GET", "/guide/search/shared", r -> search(catalogue, r.query, false, true));
        backend.route("GET", "/guide/search/details", r -> search(catalogue, r.query, true, false));
        backend.route("GET", "/guide/search/details/shared", r -> search(catalogue, r.query, true, true));
        backend.route("GET", "/guide/v2/search/details/shared", r -> search(catalogue, r.query, true, true));
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static List<String> list(String csv) {
        List<String> values = new ArrayList<>();
        for (String value : csv.split(",")) {
            if (!value.trim().isEmpty()) values.add(value.trim());
        }
        return values;
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : null;
    }

    private static JsonObject find(JsonObject catalogue, String kind, String id) {
        for (JsonElement element : array(catalogue, kind)) {
            if (id.equals(text(element.getAsJsonObject(), "id"))) return element.getAsJsonObject();
        }
        return null;
    }

    /** The entries whose name field matches one of the names, case-insensitively. */
    private static Backend.Response named(JsonObject catalogue, String kind, String field, String names) {
        Set<String> wanted = new LinkedHashSet<>();
        for (String name : list(names)) wanted.add(name.toLowerCase(Locale.US));
        JsonArray found = new JsonArray();
        for (JsonElement element : array(catalogue, kind)) {
            String name = text(element.getAsJsonObject(), field);
            if (name != null && wanted.contains(name.toLowerCase(Locale.US))) found.add(element);
        }
        JsonObject answer = new JsonObject();
        answer.add(kind, found);
        return Backend.Response.ok(answer);
    }

    /** The entries with the given ids, in the order asked. */
    private static Backend.Response byIds(JsonObject catalogue, String kind, String key, String ids) {
        JsonArray found = new JsonArray();
        for (String id : list(ids)) {
            JsonObject item = find(catalogue, kind, id);
            if (item != null) found.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add(key, found);
        return Backend.Response.ok(answer);
    }

    /** Shared refs with their assets' programs and on-demand items filled in. */
    private static Backend.Response sharedRefs(JsonObject catalogue, String ids) {
        JsonArray found = new JsonArray();
        for (String id : list(ids)) {
            JsonObject ref = find(catalogue, "shared_refs", id);
            if (ref == null) continue;
            JsonObject copy = ref.deepCopy();
            JsonArray assets = new JsonArray();
            for (JsonElement element : array(ref, "assets")) {
                JsonObject asset = element.getAsJsonObject().getAsJsonObject("asset");
                JsonObject filled = asset.deepCopy();
                if (asset.has("vod_id")) filled.add("vod", find(catalogue, "vods", text(asset, "vod_id")));
                if (asset.has("program_id")) filled.add("program", find(catalogue, "programs", text(asset, "program_id")));
                JsonObject member = new JsonObject();
                member.add("asset", filled);
                assets.add(member);
            }
            copy.add("assets", assets);
            found.add(copy);
        }
        JsonObject answer = new JsonObject();
        answer.add("shared_refs", found);
        return Backend.Response.ok(answer);
    }

    /** Distinct names containing the query text, at most "length" of them. */
    private static Backend.Response suggestions(JsonObject catalogue, Backend.Request request) {
        String q = request.query("q", "").toLowerCase(Locale.US);
        int length = Integer.parseInt(request.query("length", "10"));
        Set<String> names = new LinkedHashSet<>();
        for (String kind : new String[]{"series", "vods", "programs"}) {
            for (JsonElement element : array(catalogue, kind)) {
                String name = text(element.getAsJsonObject(), "name");
                if (name != null && !q.isEmpty() && name.toLowerCase(Locale.US).contains(q) && names.size() < length) names.add(name);
            }
        }
        JsonArray found = new JsonArray();
        for (String name : names) {
            JsonObject suggestion = new JsonObject();
            suggestion.addProperty("name", name);
            found.add(suggestion);
        }
        JsonObject answer = new JsonObject();
        answer.add("search_suggestions", found);
        return Backend.Response.ok(answer);
    }

    /**
     * Filters the catalogue by the query (q, ref_types, series_id, season_number, channel_id,
     * start_time + timeslice for programs), groups by shared ref when asked, sorts by sort_by /
     * sort_direction, counts the facets, and answers the page offset / length.
     */
    private static Backend.Response search(JsonObject catalogue, Map<String, String> query, boolean detailed, boolean shared) {
        List<String> refTypes = list(query.getOrDefault("ref_types", "program,vod"));
        List<JsonObject> items = new ArrayList<>();
        Set<String> sharedIds = new LinkedHashSet<>();
        for (String refType : REF_TYPES) {
            if (!refTypes.contains(refType)) continue;
            for (JsonElement element : array(catalogue, refType.equals("series") ? "series" : refType + "s")) {
                JsonObject item = element.getAsJsonObject();
                if (!matches(item, refType, query)) continue;
                String sharedId = text(item, "shared_ref_id");
                if (shared && sharedId != null && !sharedIds.add(sharedId)) continue;
                JsonObject hit = item.deepCopy();
                hit.addProperty("_ref_type", refType);
                items.add(hit);
            }
        }
        sort(items, query.get("sort_by"), query.get("sort_direction"));
        JsonObject answer = new JsonObject();
        answer.addProperty("total", items.size());
        answer.add("navigators", navigators(items, query.get("facets")));
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int length = Integer.parseInt(query.getOrDefault("length", "20"));
        JsonArray hits = new JsonArray();
        for (int i = offset; i < Math.min(items.size(), offset + length); i++) {
            JsonObject item = items.get(i);
            String refType = item.remove("_ref_type").getAsString();
            JsonObject hit = new JsonObject();
            hit.addProperty("ref_id", text(item, "id"));
            hit.addProperty("ref_type", refType);
            if (detailed) hit.add(refType, item);
            hits.add(hit);
        }
        answer.add("hits", hits);
        return Backend.Response.ok(answer);
    }

    private static boolean matches(JsonObject item, String refType, Map<String, String> query) {
        String q = query.get("q");
        String name = text(item, "name");
        if (q != null && !q.isEmpty() && (name == null || !name.toLowerCase(Locale.US).contains(q.toLowerCase(Locale.US)))) return false;
        String seriesId = query.get("series_id");
        if (seriesId != null && !seriesId.equals(text(item, refType.equals("series") ? "id" : "series_id"))) return false;
        if (query.containsKey("season_number") && !query.get("season_number").equals(text(item, "season_number"))) return false;
        if (query.containsKey("channel_id") && !list(query.get("channel_id")).contains(text(item, "channel_id"))) return false;
        if (anyIn(item, "genre_list", list(query.getOrDefault("exclude_genre", "")))) return false;
        List<String> regions = list(query.getOrDefault("regions", ""));
        if (!regions.isEmpty() && item.has("regions") && !anyIn(item, "regions", regions)) return false;
        if ("true".equals(query.get("is_catchup_enabled")) && !(item.has("is_catchup_enabled") && item.get("is_catchup_enabled").getAsBoolean())) return false;
        if (refType.equals("program") && query.containsKey("start_time")) {
            long from = Long.parseLong(query.get("start_time"));
            long to = query.containsKey("timeslice") ? from + Long.parseLong(query.get("timeslice")) : Long.MAX_VALUE;
            long start = item.get("start_time").getAsLong();
            return item.get("end_time").getAsLong() > from && start < to;
        }
        return true;
    }

    private static boolean anyIn(JsonObject item, String field, List<String> values) {
        for (JsonElement value : array(item, field)) {
            if (values.contains(value.getAsString())) return true;
        }
        return false;
    }

    private static void sort(List<JsonObject> items, String sortBy, String directions) {
        if (sortBy == null) return;
        List<String> fields = list(sortBy);
        List<String> ways = directions == null ? new ArrayList<>() : list(directions);
        Comparator<JsonObject> order = (a, b) -> 0;
        for (int i = 0; i < fields.size(); i++) {
            String field = fields.get(i);
            boolean descending = i < ways.size() && ways.get(i).equalsIgnoreCase("desc");
            Comparator<JsonObject> byField = (a, b) -> compare(text(a, field), text(b, field));
            order = order.thenComparing(descending ? byField.reversed() : byField);
        }
        items.sort(order);
    }

    /** Numbers as numbers, text as text; a missing value sorts first. */
    private static int compare(String a, String b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /** One navigator per asked facet: the items having a value, and each value's count. */
    private static JsonArray navigators(List<JsonObject> items, String facets) {
        JsonArray navigators = new JsonArray();
        if (facets == null) return navigators;
        for (String facet : list(facets)) {
            Map<String, Integer> counts = new LinkedHashMap<>();
            int count = 0;
            for (JsonObject item : items) {
                List<String> values = new ArrayList<>();
                for (JsonElement value : array(item, facet)) values.add(value.getAsString());
                if (values.isEmpty() && text(item, facet) != null) values.add(text(item, facet));
                if (values.isEmpty()) continue;
                count++;
                for (String value : values) counts.merge(value, 1, Integer::sum);
            }
            JsonArray entries = new JsonArray();
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                JsonObject value = new JsonObject();
                value.addProperty("name", entry.getKey());
                value.addProperty("count", entry.getValue());
                entries.add(value);
            }
            JsonObject navigator = new JsonObject();
            navigator.addProperty("name", facet);
            navigator.addProperty("count", count);
            navigator.add("entries", entries);
            navigators.add(navigator);
        }
        return navigators;
    }
}
