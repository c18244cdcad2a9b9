package com.us.bt200.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * The server replacement's community: posts (feeds, create with uploaded files, delete, block,
 * report), topics, labels, users' profiles and follows, kept in memory.
 */
public final class CommunityApi {
    public static final int NOT_SIGNED_IN = 401, NOT_FOUND = 404, NOT_YOURS = 403;
    private static final int TOPIC_PAGE = 10;

    /** A post; files are maps of url and file_type. */
    public static final class Post {
        public final int id;
        public final long userId;
        public final int type;
        public final String content;
        public final long time = System.currentTimeMillis();
        public String title, cover, reportUrl, previewUrl;
        public Integer forwardId, topicId, labelId;
        public List<Map<String, Object>> files = new ArrayList<>();
        public int viewCount, forwardCount, commentCount;

        Post(int id, long userId, int type, String content) {
            this.id = id;
            this.userId = userId;
            this.type = type;
            this.content = content;
        }
    }

    private final AppServer server;
    public final Map<Integer, Post> posts = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> topics = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> labels = new CopyOnWriteArrayList<>();
    /** follower id -> followed ids */
    public final Map<Long, Set<Long>> follows = new ConcurrentHashMap<>();
    /** user id -> blocked post ids, and -> blocked user ids */
    public final Map<Long, Set<Integer>> blockedPosts = new ConcurrentHashMap<>();
    public final Map<Long, Set<Long>> blockedUsers = new ConcurrentHashMap<>();
    public final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    /** user id -> profile fields (intro, location, sex, birthday) */
    public final Map<Long, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    CommunityApi(AppServer server) {
        this.server = server;
        server.onReset(() -> {
            posts.clear();
            topics.clear();
            labels.clear();
            follows.clear();
            blockedPosts.clear();
            blockedUsers.clear();
            reports.clear();
            profiles.clear();
        });
        server.route("/api/v1/community/posts", this::posts);
        server.route("/api/v1/community/files", this::upload);
        server.route("/api/v1/community/delete", this::delete);
        server.route("/api/v1/community/block", this::block);
        server.route("/api/v1/community/report", this::report);
        server.route("/api/v1/community/topics", this::topics);
        server.route("/api/v1/community/labels", exchange -> server.ok(exchange, labels));
        server.route("/api/v1/users/", this::users);
    }

    /** Adds a post by the account; gives it. */
    public Post addPost(AccountApi.Account author, int type, String content) {
        Post post = new Post(ids.incrementAndGet(), author.id, type, content);
        posts.put(post.id, post);
        return post;
    }

    /** Adds a topic or a label; gives its id. */
    public int addTopic(String name) {
        int id = ids.incrementAndGet();
        topics.add(Map.of("id", id, "topic_name", name, "name", name));
        return id;
    }

    public int addLabel(String name) {
        int id = ids.incrementAndGet();
        labels.add(Map.of("id", id, "name", name));
        return id;
    }

    private AccountApi.Account account(long id) {
        return server.accounts.all().stream().filter(a -> a.id == id).findFirst().orElse(null);
    }

    private Map<String, Object> user(AccountApi.Account account, AccountApi.Account viewer) {
        Map<String, Object> user = new HashMap<>(AccountApi.user(account));
        user.putAll(profiles.getOrDefault(account.id, Map.of()));
        long fans = follows.values().stream().filter(s -> s.contains(account.id)).count();
        user.put("extra", Map.of("followers_count", fans, "followings_count", follows.getOrDefault(account.id, Set.of()).size()));
        if (viewer != null) {
            user.put("follower", follows.getOrDefault(viewer.id, Set.of()).contains(account.id));
            user.put("following", follows.getOrDefault(account.id, Set.of()).contains(viewer.id));
        }
        return user;
    }

    private Map<String, Object> post(Post post) {
        Map<String, Object> map = new LinkedHashMap<>();
        AccountApi.Account author = account(post.userId);
        map.put("id", post.id);
        map.put("type", post.type);
        map.put("content", post.content);
        map.put("title", post.title);
        map.put("user", Map.of("user_id", post.userId, "name", author == null ? "" : author.name, "vip", false));
        map.put("post_file", post.files);
        map.put("cover", post.cover);
        map.put("report_url", post.reportUrl);
        map.put("preview_url", post.previewUrl);
        Post forward = post.forwardId == null ? null : posts.get(post.forwardId);
        map.put("forward", forward == null ? null : post(forward));
        map.put("topics", topics.stream().filter(t -> t.get("id").equals(post.topicId)).collect(Collectors.toList()));
        map.put("labels", labels.stream().filter(t -> t.get("id").equals(post.labelId)).collect(Collectors.toList()));
        map.put("time", post.time);
        map.put("view_count", post.viewCount);
        map.put("forward_count", post.forwardCount);
        map.put("comment_count", post.commentCount);
        return map;
    }

    private void posts(HttpExchange exchange) throws IOException {
        AccountApi.Account me = server.accounts.signedIn(exchange);
        if ("POST".equals(exchange.getRequestMethod())) {
            create(exchange, me);
            return;
        }
        String type = String.valueOf(AppServer.query(exchange, "type"));
        String userId = AppServer.query(exchange, "user_id"), topicId = AppServer.query(exchange, "topic_id");
        String keyword = AppServer.query(exchange, "keyword"), fileType = AppServer.query(exchange, "file_type");
        Set<Long> followed = me == null ? Set.of() : follows.getOrDefault(me.id, Set.of());
        Set<Integer> hiddenPosts = me == null ? Set.of() : blockedPosts.getOrDefault(me.id, Set.of());
        Set<Long> hiddenUsers = me == null ? Set.of() : blockedUsers.getOrDefault(me.id, Set.of());
        Comparator<Post> order = "hot".equals(type)
                ? Comparator.comparingInt((Post p) -> p.viewCount + p.commentCount + p.forwardCount).reversed()
                : Comparator.comparingLong((Post p) -> p.time).thenComparingInt(p -> p.id).reversed();
        List<Map<String, Object>> list = posts.values().stream()
                .filter(p -> !hiddenPosts.contains(p.id) && !hiddenUsers.contains(p.userId))
                .filter(p -> !"follow".equals(type) || followed.contains(p.userId))
                .filter(p -> !"user".equals(type) || String.valueOf(p.userId).equals(userId))
                .filter(p -> !"topic".equals(type) || String.valueOf(p.topicId).equals(topicId))
                .filter(p -> !"search".equals(type) || (p.content != null && p.content.contains(keyword)))
                .filter(p -> fileType == null || p.files.stream().anyMatch(f -> fileType.equals(String.valueOf(f.get("file_type")))))
                .sorted(order).map(this::post).collect(Collectors.toList());
        server.ok(exchange, list);
    }

    private void create(HttpExchange exchange, AccountApi.Account me) throws IOException {
        if (me == null) {
            server.fail(exchange, NOT_SIGNED_IN, "Please sign in");
            return;
        }
        JsonObject body = server.body(exchange);
        Post post = addPost(me, body.get("type").getAsInt(), text(body, "content"));
        post.reportUrl = text(body, "report_url");
        post.previewUrl = text(body, "preview_url");
        post.topicId = number(body, "topic_id");
        post.labelId = number(body, "label_id");
        post.forwardId = number(body, "forward_id");
        if (post.forwardId != null && posts.containsKey(post.forwardId)) {
            posts.get(post.forwardId).forwardCount++;
        }
        for (JsonElement file : body.getAsJsonArray("files")) {
            JsonObject f = file.getAsJsonObject();
            post.files.add(Map.of("url", f.get("url").getAsString(), "file_type", f.get("file_type").getAsInt(), "fileable_id", post.files.size() + 1));
        }
        server.ok(exchange, post(post));
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static Integer number(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsInt() : null;
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] bytes;
        try (var in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        server.ok(exchange, Map.of("url", server.putFile(ids.incrementAndGet() + "_" + AppServer.query(exchange, "name"), bytes)));
    }

    private void delete(HttpExchange exchange) throws IOException {
        AccountApi.Account me = server.accounts.signedIn(exchange);
        JsonObject body = server.body(exchange);
        Post post = body.get("type").getAsInt() == 1 ? posts.get(body.get("id").getAsInt()) : null;
        if (me == null) {
            server.fail(exchange, NOT_SIGNED_IN, "Please sign in");
        } else if (post == null) {
            server.fail(exchange, NOT_FOUND, "Not found");
        } else if (post.userId != me.id) {
            server.fail(exchange, NOT_YOURS, "Not yours");
        } else {
            posts.remove(post.id);
            server.ok(exchange, null);
        }
    }

    private void block(HttpExchange exchange) throws IOException {
        AccountApi.Account me = server.accounts.signedIn(exchange);
        if (me == null) {
            server.fail(exchange, NOT_SIGNED_IN, "Please sign in");
            return;
        }
        JsonObject body = server.body(exchange);
        if (body.get("type").getAsInt() == 1) {
            blockedPosts.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet()).add(body.get("id").getAsInt());
        } else {
            blockedUsers.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet()).add(body.get("id").getAsLong());
        }
        server.ok(exchange, null);
    }

    private void report(HttpExchange exchange) throws IOException {
        AccountApi.Account me = server.accounts.signedIn(exchange);
        JsonObject body = server.body(exchange);
        if (me == null) {
            server.fail(exchange, NOT_SIGNED_IN, "Please sign in");
            return;
        }
        reports.add(Map.of("by", me.id, "id", body.get("id").getAsLong(), "source", body.get("source").getAsInt(),
                "reason", body.get("reason").getAsString()));
        server.ok(exchange, null);
    }

    private void topics(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod())) {
            String name = server.body(exchange).get("name").getAsString();
            int id = addTopic(name);
            server.ok(exchange, topics.stream().filter(t -> t.get("id").equals(id)).findFirst().get());
            return;
        }
        String keyword = String.valueOf(AppServer.query(exchange, "keyword"));
        int page = Integer.parseInt(AppServer.query(exchange, "page"));
        server.ok(exchange, topics.stream().filter(t -> ((String) t.get("topic_name")).contains(keyword))
                .skip((long) (page - 1) * TOPIC_PAGE).limit(TOPIC_PAGE).collect(Collectors.toList()));
    }

    /** users/{id or name}, users/{id}/follow, users/{id}/followers|followings, users/me */
    private void users(HttpExchange exchange) throws IOException {
        AccountApi.Account me = server.accounts.signedIn(exchange);
        String[] path = exchange.getRequestURI().getPath().substring("/api/v1/users/".length()).split("/");
        if (path[0].equals("me")) {
            if (me == null) {
                server.fail(exchange, NOT_SIGNED_IN, "Please sign in");
                return;
            }
            JsonObject body = server.body(exchange);
            Map<String, Object> profile = profiles.computeIfAbsent(me.id, k -> new ConcurrentHashMap<>());
            for (String field : List.of("intro", "location", "birthday")) {
                profile.put(field, body.get(field).getAsString());
            }
            profile.put("sex", body.get("sex").getAsString().isEmpty() ? 0 : body.get("sex").getAsInt());
            me.name = body.get("name").getAsString();
            server.ok(exchange, user(me, me));
            return;
        }
        AccountApi.Account account = server.accounts.all().stream()
                .filter(a -> String.valueOf(a.id).equals(path[0]) || a.name.equals(path[0])).findFirst().orElse(null);
        if (account == null) {
            server.fail(exchange, NOT_FOUND, "No such user");
        } else if (path.length == 1) {
            server.ok(exchange, user(account, me));
        } else if (path[1].equals("follow")) {
            if (me == null) {
                server.fail(exchange, NOT_SIGNED_IN, "Please sign in");
                return;
            }
            Set<Long> mine = follows.computeIfAbsent(me.id, k -> ConcurrentHashMap.newKeySet());
            if (!mine.remove(account.id)) {
                mine.add(account.id);
            }
            server.ok(exchange, user(account, me));
        } else {
            boolean fans = path[1].equals("followers");
            server.ok(exchange, server.accounts.all().stream()
                    .filter(a -> fans ? follows.getOrDefault(a.id, Set.of()).contains(account.id)
                            : follows.getOrDefault(account.id, Set.of()).contains(a.id))
                    .map(a -> user(a, me)).collect(Collectors.toList()));
        }
    }
}
