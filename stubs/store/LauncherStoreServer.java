// Stand-in for the app's country REST service (https://launcher-store.example/): a local HTTP server.
package store;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Stores country rows keyed by "packageName" and lists them at /countries. */
public class LauncherStoreServer {
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> rows = new LinkedHashMap<>(); // guarded by rows
    private HttpServer server;
    private ExecutorService executor;

    /** Binds 127.0.0.1 on a free port; returns the base URL "http://127.0.0.1:PORT/". */
    public synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "launcher-store");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.createContext("/", this::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdown();
        try {
            executor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        server = null;
        executor = null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            if (!"/countries".equals(ex.getRequestURI().getPath())) {
                send(ex, 404, error("Not found"));
            } else if ("GET".equals(ex.getRequestMethod())) {
                JsonArray all = new JsonArray();
                synchronized (rows) {
                    for (JsonObject row : rows.values()) all.add(row);
                }
                send(ex, 200, all);
            } else if ("POST".equals(ex.getRequestMethod())) {
                post(ex);
            } else {
                ex.getResponseHeaders().set("Allow", "GET, POST");
                send(ex, 405, error("Method not allowed"));
            }
        } finally {
            ex.close();
        }
    }

    // Stores each posted row (an object or an array of objects); refuses the whole request on a bad row.
    private void post(HttpExchange ex) throws IOException {
        JsonElement body;
        try (Reader reader = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
            body = gson.fromJson(reader, JsonElement.class);
        } catch (JsonParseException e) {
            send(ex, 400, error("Invalid JSON"));
            return;
        }
        List<JsonObject> posted = new ArrayList<>();
        if (body != null && body.isJsonObject()) {
            posted.add(body.getAsJsonObject());
        } else if (body != null && body.isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray()) {
                if (!e.isJsonObject()) {
                    send(ex, 400, error("Rows must be JSON objects"));
                    return;
                }
                posted.add(e.getAsJsonObject());
            }
        } else {
            send(ex, 400, error("Expected a JSON object or array"));
            return;
        }
        for (JsonObject row : posted) {
            JsonElement pkg = row.get("packageName");
            if (pkg == null || !pkg.isJsonPrimitive() || !pkg.getAsJsonPrimitive().isString()) {
                send(ex, 400, error("Row without packageName"));
                return;
            }
        }
        JsonArray stored = new JsonArray();
        synchronized (rows) {
            // A row for a known package replaces the old one (keeping its place).
            for (JsonObject row : posted) {
                rows.put(row.get("packageName").getAsString(), row);
                stored.add(row);
            }
        }
        send(ex, 200, stored);
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private void send(HttpExchange ex, int code, JsonElement json) throws IOException {
        byte[] bytes = gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
