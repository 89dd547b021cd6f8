/*
 * Stand-in for the app's own backend, which can't be had: an HTTP server on 127.0.0.1 that
 * answers the routes APIService declares (route = the call's path) from in-memory state seeded
 * from seed.json. Every answer is {code, msg, data[, csrf_token]}, code 0 on success. It also
 * serves its own images (img/*.png): the avatar placeholder of users without one and the
 * packages' long description images.
 */
package apistub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiStubServer {
    /** The business code for a missing, unknown or expired token (HttpCallback.TOKEN_INVALID). */
    public static final int TOKEN_INVALID = 40101;

    public interface Route {
        Object handle(Request request) throws ApiError;
    }

    /** A refused call: answered with its code and message. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One call: its query and form parameters (or JSON body), and the state it works on. */
    public static class Request {
        final Map<String, String> params;
        final JsonObject json;
        final StubState state;
        final JsonObject extra = new JsonObject();

        Request(Map<String, String> params, JsonObject json, StubState state) {
            this.params = params;
            this.json = json;
            this.state = state;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            String value = params.get(name);
            try {
                return value == null || value.isEmpty() ? def : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The caller, from the token; a call without a valid one is refused. */
        public StubState.User user() throws ApiError {
            StubState.User user = state.userForToken(params.get("token"));
            if (user == null) {
                throw new ApiError(TOKEN_INVALID, "login expired");
            }
            return user;
        }

        /** Adds a top-level field to the answer, beside code, msg and data. */
        public void answerField(String name, String value) {
            extra.addProperty(name, value);
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer server;
    public final StubState state;
    /** The parameters of the last call, as the server received them. */
    public volatile Map<String, String> lastParams;

    public static ApiStubServer start() throws IOException {
        return new ApiStubServer(StubState.seeded());
    }

    private ApiStubServer(StubState state) throws IOException {
        this.state = state;
        AccountRoutes.install(this);
        MeetingRoutes.install(this);
        HomeRoutes.install(this);
        ExerciseRoutes.install(this);
        OrderRoutes.install(this);
        ProfileRoutes.install(this);
        MessageRoutes.install(this);
        ShareRoutes.install(this);
        CatalogueRoutes.install(this);
        VideoRoutes.install(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        state.baseUrl = baseUrl();
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** The address to give the app (PayConfig.baseUrl). */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject json = new JsonObject();
        if (body.trim().startsWith("{")) {
            json = new JsonParser().parse(body).getAsJsonObject();
        } else {
            parseForm(body, params);
        }
        lastParams = params;
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JsonObject answer = new JsonObject();
        Route route = routes.get(path);
        // The stand-in's own images (img/*.png) are files beside seed.json.
        InputStream image = path.matches("img/[\\w-]+\\.png") ? ApiStubServer.class.getResourceAsStream(path) : null;
        if (image != null) {
            send(exchange, 200, "image/png", readAll(image));
            return;
        }
        if (route == null) {
            send(exchange, 404, "{\"code\":404,\"msg\":\"no route " + path + "\"}");
            return;
        }
        Request request = new Request(params, json, state);
        try {
            Object data;
            synchronized (state) {
                data = route.handle(request);
            }
            answer.addProperty("code", 0);
            answer.addProperty("msg", "ok");
            answer.add("data", gson.toJsonTree(data));
            for (String name : request.extra.keySet()) {
                answer.add(name, request.extra.get(name));
            }
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        }
        send(exchange, 200, answer.toString());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(name, value);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
