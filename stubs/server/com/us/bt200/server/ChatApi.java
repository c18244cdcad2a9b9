package com.us.bt200.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * The server replacement's message area, kept in memory: each user's notifications, and the IM
 * server in place of its socket: a connection per user whose events the app long-polls, private
 * messages delivered between users, the customer service "10086" (its agent is driven by the
 * tests), read receipts, recalls, history and uploads.
 */
public final class ChatApi {
    public static final String SERVICE = "10086";

    /** A message, kept until recalled. */
    static final class Message {
        final long logId;
        final String from;
        final String to;
        final String content;
        final long time = System.currentTimeMillis() / 1000;
        volatile boolean read;

        Message(long logId, String from, String to, String content) {
            this.logId = logId;
            this.from = from;
            this.to = to;
            this.content = content;
        }

        Map<String, Object> toMap() {
            return Map.of("log_id", logId, "from_id", from, "to_id", to, "content", content, "time", time, "is_read", read);
        }
    }

    private final AppServer server;
    private final Map<Long, List<Map<String, Object>>> notifications = new ConcurrentHashMap<>();
    private final List<Message> messages = new CopyOnWriteArrayList<>();
    private final AtomicLong logIds = new AtomicLong(100);
    /** the open connection of each user, and the events of each connection */
    private final Map<String, String> connections = new ConcurrentHashMap<>();
    private final Map<String, BlockingQueue<Map<String, Object>>> events = new ConcurrentHashMap<>();
    /** while true, sends are refused, as when the IM server is down */
    public volatile boolean down;

    ChatApi(AppServer server) {
        this.server = server;
        server.onReset(() -> {
            notifications.clear();
            messages.clear();
            connections.clear();
            events.clear();
            down = false;
        });
        server.route("/api/v1/notifications", this::notifications);
        server.route("/im/connect", exchange -> signedIn(exchange, me -> server.ok(exchange, connect(me))));
        server.route("/im/events", this::events);
        server.route("/im/send", exchange -> signedIn(exchange, me -> {
            JsonObject body = server.body(exchange);
            if (down) {
                server.fail(exchange, 503, "IM server unavailable");
                return;
            }
            long logId = send(me, body.get("to").getAsString(), body.get("content").getAsString());
            push(me, "to_success", Map.of("log_id", logId), body.get("msg_id").getAsLong());
            server.ok(exchange, logId);
        }));
        server.route("/im/read", exchange -> signedIn(exchange, me -> {
            read(me, server.body(exchange).get("to").getAsString());
            server.ok(exchange, null);
        }));
        server.route("/im/recall", exchange -> signedIn(exchange, me -> {
            long logId = server.body(exchange).get("log_id").getAsLong();
            Message message = messages.stream().filter(m -> m.logId == logId && m.from.equals(me)).findFirst().orElse(null);
            if (message == null) {
                server.fail(exchange, 404, "No such message");
                return;
            }
            messages.remove(message);
            if (message.to.equals(SERVICE)) {
                push(me, "revocationSuccess", Map.of("log_id", logId), 0);
            } else {
                push(me, "revocationPrivateSuccess", Map.of("log_id", logId, "to_id", message.to), 0);
                push(message.to, "revocationPrivate", Map.of("log_id", logId, "from_id", me), 0);
            }
            server.ok(exchange, null);
        }));
        server.route("/im/history/service", exchange -> signedIn(exchange, me ->
                server.ok(exchange, history(me, SERVICE, Long.parseLong(AppServer.query(exchange, "log_id"))))));
        server.route("/im/history/private", exchange -> signedIn(exchange, me ->
                server.ok(exchange, history(me, AppServer.query(exchange, "to_id"), Long.parseLong(AppServer.query(exchange, "log_id"))))));
        server.route("/im/upload", exchange -> signedIn(exchange, me -> {
            try (InputStream in = exchange.getRequestBody()) {
                String name = UUID.randomUUID() + "-" + AppServer.query(exchange, "name");
                server.ok(exchange, server.putFile(name, in.readAllBytes()));
            }
        }));
    }

    private interface Call {
        void run(String me) throws IOException;
    }

    private void signedIn(HttpExchange exchange, Call call) throws IOException {
        AccountApi.Account account = server.accounts.signedIn(exchange);
        if (account == null) {
            server.fail(exchange, 401, "Not signed in");
        } else {
            call.run(String.valueOf(account.id));
        }
    }

    /** Opens the user's connection (the one before is put offline), with the login and unread events. */
    public String connect(String user) {
        String id = UUID.randomUUID().toString();
        events.put(id, new LinkedBlockingQueue<>());
        String before = connections.put(user, id);
        if (before != null) {
            events.get(before).add(Map.of("type", "forcedOffline", "body", Map.of(), "msg_id", 0));
        }
        push(user, "init_success", Map.of(), 0);
        Map<String, List<Message>> unread = messages.stream().filter(m -> m.to.equals(user) && !m.read)
                .collect(Collectors.groupingBy(m -> m.from));
        List<Map<String, Object>> list = new ArrayList<>();
        unread.forEach((from, fromThem) -> {
            if (!from.equals(SERVICE)) {
                Message last = fromThem.get(fromThem.size() - 1);
                list.add(Map.of("from_id", from, "nick_name", nickName(from), "avarar", "", "content", last.content,
                        "time_line", last.time, "count", fromThem.size()));
            }
        });
        push(user, "noReadFriendList", Map.of("list", list, "kf_no_read_count", unread.getOrDefault(SERVICE, List.of()).size()), 0);
        return id;
    }

    /** The name of the account of the user id, the id itself when no account has it. */
    private String nickName(String user) {
        return server.accounts.all().stream().filter(a -> String.valueOf(a.id).equals(user)).map(a -> a.name).findFirst().orElse(user);
    }

    /** Keeps a message and hands it to its receiver: a user, or the customer service. */
    public long send(String from, String to, String content) {
        Message message = new Message(logIds.incrementAndGet(), from, to, content);
        messages.add(message);
        if (!to.equals(SERVICE)) {
            push(to, "chatMessagePrivate", Map.of("log_id", message.logId, "id", from, "content", content, "time", message.time), 0);
        }
        return message.logId;
    }

    /** The user has read the conversation with other: other is told. */
    public void read(String me, String other) {
        messages.stream().filter(m -> m.to.equals(me) && m.from.equals(other)).forEach(m -> m.read = true);
        if (!other.equals(SERVICE)) {
            push(other, "readMessagePrivate", Map.of("uid", me), 0);
        }
    }

    /** An agent of the customer service takes the user's chat. */
    public void serviceJoins(AccountApi.Account user, String agentId, String agentName) {
        push(String.valueOf(user.id), "joinUp", Map.of("dialog_id", 1, "user_id", agentId, "user_name", agentName), 0);
    }

    /** The agent writes to the user. */
    public long serviceSays(AccountApi.Account user, String agentId, String content) {
        Message message = new Message(logIds.incrementAndGet(), SERVICE, String.valueOf(user.id), content);
        messages.add(message);
        push(message.to, "chatMessage", Map.of("log_id", message.logId, "id", agentId, "content", content, "time", message.time), 0);
        return message.logId;
    }

    /** The agent ends the service. */
    public void serviceEnds(AccountApi.Account user) {
        push(String.valueOf(user.id), "end", Map.of(), 0);
    }

    private void push(String user, String type, Map<String, Object> body, long msgId) {
        String connection = connections.get(user);
        if (connection != null) {
            events.get(connection).add(Map.of("type", type, "body", body, "msg_id", msgId));
        }
    }

    private List<Map<String, Object>> history(String me, String other, long before) {
        List<Map<String, Object>> page = messages.stream()
                .filter(m -> (m.from.equals(me) && m.to.equals(other)) || (m.from.equals(other) && m.to.equals(me)))
                .filter(m -> before == 0 || m.logId < before)
                .map(Message::toMap).collect(Collectors.toList());
        return new ArrayList<>(page.subList(Math.max(0, page.size() - 20), page.size()));
    }

    private void events(HttpExchange exchange) throws IOException {
        if (server.accounts.signedIn(exchange) == null) {
            server.fail(exchange, 401, "Not signed in");
            return;
        }
        BlockingQueue<Map<String, Object>> queue = events.get(AppServer.query(exchange, "connection"));
        List<Map<String, Object>> list = new ArrayList<>();
        if (queue != null) {
            try {
                Map<String, Object> first = queue.poll(300, TimeUnit.MILLISECONDS);
                if (first != null) {
                    list.add(first);
                    queue.drainTo(list);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        server.ok(exchange, list);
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
