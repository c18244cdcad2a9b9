package com.us.bt200.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server replacement's message area: each user's notifications, kept in memory.
 */
public final class ChatApi {
    private final AppServer server;
    private final Map<Long, List<Map<String, Object>>> notifications = new ConcurrentHashMap<>();

    ChatApi(AppServer server) {
        this.server = server;
        server.onReset(notifications::clear);
        server.route("/api/v1/notifications", this::notifications);
    }

    /** Sends the user a notification: its type (1 text, 2 picture, 3 titled), text and title. */
    public void notify(AccountApi.Account to, int type, String content, String title) {
        Map<String, Object> notification = Map.of("type", type, "content", content, "msg_title", title);
        notifications.computeIfAbsent(to.id, id -> new CopyOnWriteArrayList<>()).add(0, notification);
    }

    private void notifications(HttpExchange exchange) throws IOException {
        AccountApi.Account account = server.accounts.signedIn(exchange);
        if (account == null) {
            server.fail(exchange, 401, "Not signed in");
            return;
        }
        int page = Integer.parseInt(AppServer.query(exchange, "page"));
        int limit = Integer.parseInt(AppServer.query(exchange, "limit"));
        List<Map<String, Object>> all = notifications.getOrDefault(account.id, List.of());
        int from = Math.min((page - 1) * limit, all.size());
        server.ok(exchange, Map.of("data", new ArrayList<>(all.subList(from, Math.min(from + limit, all.size())))));
    }
}
