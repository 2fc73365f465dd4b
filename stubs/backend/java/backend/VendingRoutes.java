package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

/**
 * Purchases (CoreAPI.getPurchased) of the signed-in account from data/purchases.json, and offers
 * (CoreAPI.getOffers) from data/offers.json. The data holds no purchase: only a test adds one.
 */
final class VendingRoutes {

    private VendingRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "/purchases", request -> purchases(backend, request));
        backend.route("GET", "/offers", request -> offers(backend, request));
    }

    /** The account the request's token was given to; null when the token is unknown. */
    static String account(Backend backend, Backend.Request request) {
        String token = request.headers.get("authorization");
        JsonObject tokens = backend.data.getAsJsonObject("tokens");
        return token == null || tokens == null || !tokens.has(token) ? null : tokens.get(token).getAsString();
    }

    private static Backend.Response purchases(Backend backend, Backend.Request request) {
        String account = account(backend, request);
        if (account == null) {
            return Backend.Response.error(401, "Not signed in");
        }
        String type = request.query("type", null);
        String status = request.query("status", null);
        int offset = Integer.parseInt(request.query("offset", "0"));
        int limit = Integer.parseInt(request.query("limit", "-1"));
        JsonArray found = new JsonArray();
        int index = 0;
        for (JsonElement element : backend.data.getAsJsonObject("purchases").getAsJsonArray("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            if (!account.equals(text(purchase, "account_id")) || (type != null && !type.equals(text(purchase, "type")))
                    || (status != null && !status.equalsIgnoreCase(text(purchase, "status")))) {
                continue;
            }
            if (index++ >= offset && (limit < 0 || found.size() < limit)) {
                found.add(purchase);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("purchase_infos", found);
        return Backend.Response.ok(answer);
    }

    private static Backend.Response offers(Backend backend, Backend.Request request) {
        if (account(backend, request) == null) {
            return Backend.Response.error(401, "Not signed in");
        }
        String ids = request.query("ids", "");
        List<String> wanted = Arrays.asList(ids.split(","));
        JsonArray found = new JsonArray();
        for (JsonElement element : backend.data.getAsJsonObject("offers").getAsJsonArray("offers")) {
            if (wanted.contains(text(element.getAsJsonObject(), "offer_id"))) {
                found.add(element);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("offers", found);
        return Backend.Response.ok(answer);
    }

    static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
