// Backend replacement (stubs/backend): the app's servers can't be had here, so this plain HTTP
// server on 127.0.0.1 answers the endpoints the app's jobs call, from an in-memory store seeded
// from stubs/backend/seed.json. Compiled for tests and the start command only.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Backend {

    private final List<Runnable> stopTasks = new ArrayList<>();

    /** The system property that ApiClient reads to send every request here. */
    public static final String PROPERTY = "timespace.backend";

    private static final Gson GSON = new Gson();

    public final Store store;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final List<Function<Request, Object>> others = new ArrayList<>();
    private HttpServer server;
    private MapTunnel maps;

    public Backend() {
        store = Store.seeded();
        Routes.register(this);
    }

    /** Answers requests whose path ends with {@code path}. */
    public void on(String path, Function<Request, Object> handler) {
        routes.put(path, handler);
    }

    /** The handler registered for the path, or null (for an area that answers part of a shared endpoint). */
    public Function<Request, Object> route(String path) {
        return routes.get(path);
    }

    /** Answers requests no path names (e.g. object storage); the handler answers null when the request is not its. */
    public void onOther(Function<Request, Object> handler) {
        others.add(handler);
    }

    /**
     * Starts on a free port of 127.0.0.1 and points the app at it, and through the JVM's proxy setting the
     * map SDK and the port-less object addresses.
     */
    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty(PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        maps = new MapTunnel(this::handle, server.getAddress());
        return this;
    }

    /** Runs the task when the server stops (the test host closes the app's screens there). */
    public Backend onStop(Runnable task) {
        stopTasks.add(task);
        return this;
    }

    public void stop() {
        for (Runnable task : stopTasks) {
            task.run();
        }
        stopTasks.clear();
        System.clearProperty(PROPERTY);
        if (maps != null) {
            maps.close();
        }
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (RuntimeException e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Function<Request, Object> handler = routes.get(exchange.getRequestURI().getPath());
        Object answer = null;
        int code = 200;
        for (int i = 0; handler == null && i < others.size(); i++) {
            synchronized (store) {
                answer = others.get(i).apply(request);
            }
            if (answer != null) {
                handler = others.get(i);
            }
        }
        if (handler == null) {
            code = 404;
            answer = Store.resp("404", "no such endpoint", null);
        } else if (answer == null) {
            synchronized (store) {
                answer = handler.apply(request);
            }
            if (answer instanceof Integer) {
                // a handler answering a number is a server failing with that HTTP status
                code = (Integer) answer;
                answer = Store.resp(String.valueOf(code), "server error", null);
            }
        }
        store.log("backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                + (answer instanceof Map ? ((Map<?, ?>) answer).get("status") : code));
        byte[] body = answer instanceof byte[] ? (byte[]) answer : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its query parameters and its JSON body (or form fields) as one object. */
    public static class Request {
        public final JsonObject params = new JsonObject();
        public final String path;
        public final String method;
        /** The body as it came (e.g. a multipart form or an uploaded object). */
        public final byte[] raw;

        Request(HttpExchange exchange) throws IOException {
            path = exchange.getRequestURI().getPath();
            method = exchange.getRequestMethod();
            addForm(exchange.getRequestURI().getRawQuery());
            raw = read(exchange.getRequestBody());
            String body = new String(raw, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (!body.isEmpty() && type != null && type.contains("json")) {
                JsonElement json = new JsonParser().parse(body);
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        params.add(e.getKey(), e.getValue());
                    }
                }
            } else if (!body.isEmpty() && type != null && type.contains("form-urlencoded")) {
                addForm(body);
            }
        }

        private void addForm(String form) {
            if (form == null) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        public String str(String name) {
            JsonElement e = params.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        public int integer(String name, int fallback) {
            String s = str(name);
            try {
                return s == null || s.isEmpty() ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IOException | IllegalArgumentException e) {
                return s;
            }
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
