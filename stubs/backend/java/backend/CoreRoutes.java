package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** Core routes: sign-in (CoreAPI.signIn) and the device's location (CoreAPI.getLocation) against data/accounts.json. */
final class CoreRoutes {

    private CoreRoutes() {
    }

    static void register(Backend backend) {
        backend.route("POST", "/auth/signin", request -> signIn(backend, request));
        backend.route("GET", "/location", request -> location(backend, request));
    }

    /** Where the signed-in account's device is (its "device_region") and whether that is the account's home region. */
    private static Backend.Response location(Backend backend, Backend.Request request) {
        String token = request.headers.get("authorization");
        JsonObject tokens = backend.data.has("tokens") ? backend.data.getAsJsonObject("tokens") : new JsonObject();
        for (JsonElement element : backend.data.getAsJsonObject("accounts").getAsJsonArray("accounts")) {
            JsonObject account = element.getAsJsonObject();
            if (token != null && tokens.has(token) && tokens.get(token).getAsString().equals(account.get("account_id").getAsString())) {
                String region = account.get("device_region").getAsString();
                JsonObject answer = new JsonObject();
                answer.addProperty("region", region);
                answer.addProperty("in_home", region.equals(account.get("region").getAsString()));
                return Backend.Response.ok(answer);
            }
        }
        return Backend.Response.error(401, "Not signed in");
    }

    /** Signs in any account held in accounts.json; the new token is kept in the data's "tokens". */
    private static Backend.Response signIn(Backend backend, Backend.Request request) {
        String username = request.body == null || !request.body.isJsonObject() || !request.body.getAsJsonObject().has("username")
                ? null : request.body.getAsJsonObject().get("username").getAsString();
        JsonArray accounts = backend.data.has("accounts") ? backend.data.getAsJsonObject("accounts").getAsJsonArray("accounts") : new JsonArray();
        for (JsonElement element : accounts) {
            JsonObject account = element.getAsJsonObject();
            if (username != null && username.equals(account.get("username").getAsString())) {
                String token = UUID.randomUUID().toString();
                if (!backend.data.has("tokens")) {
                    backend.data.add("tokens", new JsonObject());
                }
                backend.data.getAsJsonObject("tokens").addProperty(token, account.get("account_id").getAsString());
                JsonObject answer = new JsonObject();
                answer.addProperty("token", token);
                answer.add("account", account);
                return Backend.Response.ok(answer);
            }
        }
        return Backend.Response.error(401, "Unknown account");
    }
}
