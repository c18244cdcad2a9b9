package com.us.bt200.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's server, which can't be had: an in-memory HTTP server on a loopback port
 * that keeps what it is given and answers the app's calls from it. One runs per JVM; the tests
 * and the run command point the app's base-url setting at {@link #baseUrl()}. Each area's calls
 * are in a class of its own beside this one ({@link AccountApi}, ...), registered here.
 */
public final class AppServer {
    private static AppServer instance;

    private final HttpServer server;
    public final Gson gson = new Gson();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> adverts = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> served = new ConcurrentHashMap<>();
    private final List<Runnable> resets = new CopyOnWriteArrayList<>();
    public final AccountApi accounts;
    public final DiagnoseApi diagnose;
    public final ChatApi chat;
    public final ShopApi shop;
    public final CommunityApi community;
    public final OrderApi orders;
    public final MemberApi members;

    public static synchronized AppServer get() {
        if (instance == null) {
            instance = new AppServer();
        }
        return instance;
    }

    private AppServer() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "app-server");
            thread.setDaemon(true);
            return thread;
        }));
        route("/", exchange -> send(exchange, 404, new byte[0], "text/plain"));
        route("/files/", this::file);
        route("/api/v1/ad/config", exchange -> {
            JsonObject data = new JsonObject();
            data.add("advertising", gson.toJsonTree(new ArrayList<>(adverts)));
            ok(exchange, data);
        });
        accounts = new AccountApi(this);
        diagnose = new DiagnoseApi(this);
        chat = new ChatApi(this);
        shop = new ShopApi(this);
        orders = new OrderApi(this);
        members = new MemberApi(this);
        community = new CommunityApi(this);
        server.start();
    }

    public String baseUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** Answers the calls of path (and the paths below it) with handler. */
    public void route(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (RuntimeException e) {
                fail(exchange, 500, String.valueOf(e));
            }
        });
    }

    /** Runs action on every {@link #reset()}. */
    public void onReset(Runnable action) {
        resets.add(action);
    }

    /** Forgets everything it was given and served. */
    public void reset() {
        files.clear();
        adverts.clear();
        served.clear();
        resets.forEach(Runnable::run);
    }

    /** How many calls of path it has answered. */
    public int served(String path) {
        return served.getOrDefault(path, 0);
    }

    /** Keeps a file and gives the address it is served at. */
    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return baseUrl() + "files/" + name;
    }

    /** Adds an advert: where it shows, its picture, the seconds between two shows and its link. */
    public void addAdvert(int type, String img, long timing, String url, int routeType) {
        adverts.add(Map.of("type", type, "img", List.of(img), "timing", timing, "url", url, "route_type", routeType));
    }

    private void file(HttpExchange exchange) throws IOException {
        byte[] bytes = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (bytes == null) {
            send(exchange, 404, new byte[0], "text/plain");
        } else {
            send(exchange, 200, bytes, "application/octet-stream");
        }
    }

    /** The JSON body of a call, an empty object when it has none. */
    public JsonObject body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }
    }

    /** A query parameter of a call, or null. */
    public static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name)) {
                    return parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
                }
            }
        }
        return null;
    }

    /** The app's answer form: code 0, an empty message and the data. */
    public void ok(HttpExchange exchange, Object data) throws IOException {
        answer(exchange, 0, "", data);
    }

    /** The app's answer form for a refusal: the code and the message that tells why. */
    public void fail(HttpExchange exchange, int code, String msg) throws IOException {
        answer(exchange, code, msg, null);
    }

    private void answer(HttpExchange exchange, int code, String msg, Object data) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", gson.toJsonTree(data));
        send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        served.merge(exchange.getRequestURI().getPath(), 1, Integer::sum);
    }
}
