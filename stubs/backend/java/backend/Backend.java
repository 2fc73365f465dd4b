package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's REST server, on 127.0.0.1. Every stubs/backend/data/*.json file is
 * loaded into {@link #data} under its file name (without ".json"); route handlers read and
 * change that tree. Each area registers its routes in its own *Routes class (see registerRoutes).
 */
public class Backend {

    /** One request: path parameters from the route's {names}, query parameters and the JSON body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> query = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JsonElement body;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String query(String name, String defaultValue) {
            String value = query.get(name);
            return value != null ? value : defaultValue;
        }
    }

    /** A status code and a JSON body (none when null). */
    public static final class Response {
        public final int status;
        public final JsonElement body;
        /** A non-JSON answer (an image), sent with its content type instead of the body. */
        public byte[] bytes;
        public String contentType;

        public Response(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        public static Response ok(JsonElement body) {
            return new Response(200, body);
        }

        public static Response bytes(byte[] bytes, String contentType) {
            Response response = new Response(200, null);
            response.bytes = bytes;
            response.contentType = contentType;
            return response;
        }

        public static Response error(int status, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("error", message);
            return new Response(status, body);
        }
    }

    public interface Handler {
        Response handle(Request request);
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = split(pattern);
            this.handler = handler;
        }

        boolean matches(Request request, String[] path) {
            if (!method.equalsIgnoreCase(request.method) || path.length != segments.length) {
                return false;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < path.length; i++) {
                if (segments[i].startsWith("{") && segments[i].endsWith("}")) {
                    params.put(segments[i].substring(1, segments[i].length() - 1), path[i]);
                } else if (!segments[i].equals(path[i])) {
                    return false;
                }
            }
            request.params.putAll(params);
            return true;
        }
    }

    public final Gson gson = new Gson();
    public final JsonObject data = new JsonObject();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public Backend() {
        this(Paths.get(System.getProperty("backend.data", "stubs/backend/data")));
    }

    public Backend(Path dataDir) {
        loadData(dataDir);
        registerRoutes();
    }

    /** One line per area. */
    private void registerRoutes() {
        CoreRoutes.register(this);
        ConfigRoutes.register(this);
        CatalogueRoutes.register(this);
        ContentRoutes.register(this);
        RecordingRoutes.register(this);
        VendingRoutes.register(this);
        RecentsRoutes.register(this);
        EpgRoutes.register(this);
    }

    private void loadData(Path dataDir) {
        if (!Files.isDirectory(dataDir)) {
            return;
        }
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path file : files) {
                try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                    String name = file.getFileName().toString();
                    data.add(name.substring(0, name.length() - ".json".length()), JsonParser.parseReader(reader));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read backend data in " + dataDir, e);
        }
    }

    /** Registers a handler for the method and a path such as "/guide/series/{id}". */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    public Backend start() throws IOException {
        return start(0);
    }

    public Backend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Answers a request; handlers run one at a time, so the data tree needs no further locking. */
    public synchronized Response handle(Request request) {
        String[] path = split(request.path);
        for (Route route : routes) {
            if (route.matches(request, path)) {
                try {
                    return route.handler.handle(request);
                } catch (RuntimeException e) {
                    return Response.error(400, String.valueOf(e.getMessage()));
                }
            }
        }
        return Response.error(404, "No route for " + request.method + " " + request.path);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                request.query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            request.body = text.isEmpty() ? null : JsonParser.parseString(text);
        } catch (RuntimeException e) {
            request.body = null;
        }
        Response response = handle(request);
        byte[] bytes = response.bytes != null ? response.bytes
                : response.body == null ? new byte[0] : gson.toJson(response.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", response.bytes != null ? response.contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String[] split(String path) {
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/");
    }

    /** Starts the stand-in on the given port (default 8080) and prints its URL. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.baseUrl());
    }
}
