package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/**
 * Backend stand-in: the guide's channel line-up per region and the program on a channel at a
 * time (GuideAPI.getChannels / getProgramAt), from data/epg.json.
 */
final class EpgRoutes {

    private EpgRoutes() {
    }

    static void register(Backend backend) {
        JsonObject epg = backend.data.getAsJsonObject("epg");
        backend.route("GET", "/guide/channels", req -> Backend.Response.ok(lineUp(epg.getAsJsonArray("channels"), req.query.get("region"))));
        backend.route("GET", "/guide/channels/{channel_id}/program",
                req -> programAt(epg.getAsJsonArray("programs"), req.params.get("channel_id"), Long.parseLong(req.query.get("time"))));
    }

    /** National channels plus those of the region. */
    private static JsonArray lineUp(JsonArray channels, String region) {
        JsonArray list = new JsonArray();
        for (JsonElement element : channels) {
            JsonObject channel = element.getAsJsonObject();
            if (!channel.has("regions") || channel.getAsJsonArray("regions").contains(new JsonPrimitive(String.valueOf(region)))) {
                list.add(channel);
            }
        }
        return list;
    }

    private static Backend.Response programAt(JsonArray programs, String channelId, long time) {
        for (JsonElement element : programs) {
            JsonObject program = element.getAsJsonObject();
            if (channelId.equals(program.get("channel_id").getAsString())
                    && program.get("start_time").getAsLong() <= time && time < program.get("end_time").getAsLong()) {
                return Backend.Response.ok(program);
            }
        }
        return Backend.Response.error(404, "No program on " + channelId + " at " + time);
    }
}
