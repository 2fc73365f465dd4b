package backend;

/** The client configuration (CoreAPI.getClientConfig) from data/client_config.json. */
final class ConfigRoutes {

    private ConfigRoutes() {
    }

    static void register(Backend backend) {
        backend.route("GET", "/config/client", request -> backend.data.has("client_config")
                ? Backend.Response.ok(backend.data.get("client_config"))
                : Backend.Response.error(404, "no client configuration"));
    }
}
