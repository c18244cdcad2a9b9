package com.us.bt200.server;

import com.sun.net.httpserver.HttpExchange;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The server replacement's shop: the software of the shop by kind (vehicle "car", maintenance
 * "reset", "hml"), devices and parts, and what each serial number bought, kept in memory.
 */
public final class ShopApi {
    public static final int NO_SOFT = 2404, NOT_BOUGHT = 2403, NOT_FREE = 2410, ALREADY_BOUGHT = 2411;
    /** One software of the shop. */
    public static final class Soft {
        public final String kind;
        public final String softPackageId;
        public final String name;
        public final String price;
        public final String area;
        public final int hotModel;
        public String versionNo = "V1.00";
        public long fileSize = 1024 * 1024;
        public int isFree;
        /** the shop's description: HTML texts and the picture addresses, comma-separated */
        public String introduction, attention, update, coverUrl;

        Soft(String kind, String softPackageId, String name, String price, String area, int hotModel) {
            this.kind = kind;
            this.softPackageId = softPackageId;
            this.name = name;
            this.price = price;
            this.area = area;
            this.hotModel = hotModel;
        }
    }

    private final AppServer server;
    private final List<Soft> softs = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> products = new CopyOnWriteArrayList<>();
    /** serial number -> software package id -> last day of use (yyyy-MM-dd) */
    private final Map<String, Map<String, String>> bought = new ConcurrentHashMap<>();
    /** software package id -> its reviews, newest first */
    private final Map<String, List<Map<String, Object>>> comments = new ConcurrentHashMap<>();
    /** the packages a device may claim free */
    private final Set<String> offeredFree = ConcurrentHashMap.newKeySet();
    private final AtomicInteger commentIds = new AtomicInteger();

    ShopApi(AppServer server) {
        this.server = server;
        server.onReset(() -> {
            softs.clear();
            products.clear();
            bought.clear();
            comments.clear();
            offeredFree.clear();
        });
        server.route("/api/v1/shop/soft/info", exchange -> softInfo(exchange, find(AppServer.query(exchange, "soft_package_id"))));
        server.route("/api/v1/shop/soft/single", exchange -> softInfo(exchange, findBySoftId(AppServer.query(exchange, "soft_id"))));
        server.route("/api/v1/shop/soft/comments", this::commentList);
        server.route("/api/v1/shop/soft/comment", this::addComment);
        server.route("/api/v1/shop/soft/expired", this::expired);
        server.route("/api/v1/shop/free/list", exchange -> server.ok(exchange, new ArrayList<>(offeredFree)));
        server.route("/api/v1/shop/free/obtain", this::obtainFree);
        server.route("/api/v1/shop/free/order", this::freeOrder);
        server.route("/api/v1/shop/softs", this::softList);
        server.route("/api/v1/shop/products", exchange -> server.ok(exchange, new ArrayList<>(products)));
        server.route("/api/v1/shop/search", this::search);
    }

    public Soft addSoft(String kind, String softPackageId, String name, String price, String area, int hotModel) {
        Soft soft = new Soft(kind, softPackageId, name, price, area, hotModel);
        softs.add(soft);
        return soft;
    }

    public void addProduct(String name, String price, String icon, String url) {
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("name", name);
        product.put("discount_price", price);
        product.put("icon", icon);
        product.put("url", url);
        products.add(product);
    }

    /** Records that serialNo bought the software, usable until lastDay (yyyy-MM-dd). */
    public void buy(String serialNo, String softPackageId, String lastDay) {
        bought.computeIfAbsent(serialNo, sn -> new ConcurrentHashMap<>()).put(softPackageId, lastDay);
    }

    /** The software of the id the app knows it by (its package id in lower case), or null. */
    Soft findById(String softId) {
        return softs.stream().filter(soft -> soft.softPackageId.equalsIgnoreCase(softId)).findFirst().orElse(null);
    }

    /** Lets devices claim the package free. */
    public void offerFree(String softPackageId) {
        offeredFree.add(softPackageId);
    }

    /** The last day of use of what serialNo bought of the package, null when it did not. */
    public String lastDay(String serialNo, String softPackageId) {
        return bought.getOrDefault(serialNo, Map.of()).get(softPackageId);
    }

    /** Keeps a review of the package by the account. */
    public Map<String, Object> addComment(String softPackageId, AccountApi.Account account, float point, String text) {
        Map<String, Object> comment = new LinkedHashMap<>();
        comment.put("id", commentIds.incrementAndGet());
        comment.put("comment", text);
        comment.put("user_name", account.name);
        comment.put("user_id", String.valueOf(account.id));
        comment.put("point", point);
        comment.put("create_time", System.currentTimeMillis() / 1000);
        comments.computeIfAbsent(softPackageId, k -> new CopyOnWriteArrayList<>()).add(0, comment);
        return comment;
    }

    public List<Map<String, Object>> comments(String softPackageId) {
        return comments.getOrDefault(softPackageId, List.of());
    }

    private Soft find(String softPackageId) {
        for (Soft soft : softs) {
            if (soft.softPackageId.equals(softPackageId)) {
                return soft;
            }
        }
        return null;
    }

    private Soft findBySoftId(String softId) {
        for (Soft soft : softs) {
            if (soft.softPackageId.toLowerCase().equals(softId)) {
                return soft;
            }
        }
        return null;
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private void softInfo(HttpExchange exchange, Soft soft) throws IOException {
        if (soft == null) {
            server.fail(exchange, NO_SOFT, "no such software");
            return;
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("soft_package_id", soft.softPackageId);
        info.put("soft_name", soft.name);
        info.put("pay_price", soft.price);
        info.put("cover_url", soft.coverUrl);
        info.put("introduction_en", soft.introduction);
        info.put("attention_en", soft.attention);
        info.put("update_en", soft.update);
        server.ok(exchange, info);
    }

    /** A page of the reviews after the one numbered last (0: from the newest), with the average. */
    private void commentList(HttpExchange exchange) throws IOException {
        List<Map<String, Object>> all = comments(AppServer.query(exchange, "soft_package_id"));
        long last = Long.parseLong(AppServer.query(exchange, "last"));
        int limit = Integer.parseInt(AppServer.query(exchange, "limit"));
        List<Map<String, Object>> page = new ArrayList<>();
        double sum = 0;
        for (Map<String, Object> comment : all) {
            sum += ((Number) comment.get("point")).doubleValue();
            if ((last == 0 || ((Number) comment.get("id")).longValue() < last) && page.size() < limit) {
                page.add(comment);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("avg", all.isEmpty() ? "0" : String.format(Locale.US, "%.1f", sum / all.size()));
        answer.put("count", all.size());
        answer.put("list", page);
        server.ok(exchange, answer);
    }

    /** A signed-in user reviews a package the device bought. */
    private void addComment(HttpExchange exchange) throws IOException {
        AccountApi.Account account = server.accounts.signedIn(exchange);
        JsonObject body = server.body(exchange);
        String softPackageId = body.get("soft_package_id").getAsString();
        if (account == null || lastDay(body.get("serial_no").getAsString(), softPackageId) == null) {
            server.fail(exchange, NOT_BOUGHT, "only a buyer may review the software");
            return;
        }
        server.ok(exchange, addComment(softPackageId, account, body.get("point").getAsFloat(), body.get("comment").getAsString()));
    }

    private void expired(HttpExchange exchange) throws IOException {
        List<String> ended = new ArrayList<>();
        bought.getOrDefault(AppServer.query(exchange, "serial_no"), Map.of()).forEach((softPackageId, lastDay) -> {
            if (lastDay.compareTo(today()) < 0) {
                ended.add(softPackageId);
            }
        });
        server.ok(exchange, ended);
    }

    /** A signed-in user claims an offered package for a device that does not have it: a year of use. */
    private void obtainFree(HttpExchange exchange) throws IOException {
        JsonObject body = server.body(exchange);
        String softPackageId = body.get("soft_package_id").getAsString();
        String serialNo = body.get("serial_no").getAsString();
        String lastDay = lastDay(serialNo, softPackageId);
        if (server.accounts.signedIn(exchange) == null || !offeredFree.contains(softPackageId)) {
            server.fail(exchange, NOT_FREE, "the software is not offered free");
        } else if (lastDay != null && lastDay.compareTo(today()) >= 0) {
            server.fail(exchange, ALREADY_BOUGHT, "the device has the software");
        } else {
            buy(serialNo, softPackageId, LocalDate.now().plusYears(1).toString());
            server.ok(exchange, null);
        }
    }

    /** A zero-price order: each ordered software must be free; each is then the device's for a year. */
    private void freeOrder(HttpExchange exchange) throws IOException {
        JsonObject body = server.body(exchange);
        String serialNo = body.get("serial_no").getAsString();
        List<Soft> ordered = new ArrayList<>();
        for (JsonElement product : JsonParser.parseString(body.get("product_info").getAsString()).getAsJsonArray()) {
            Soft soft = findBySoftId(product.getAsJsonObject().get("product_id").getAsString());
            if (soft == null || soft.isFree != 1 || server.accounts.signedIn(exchange) == null) {
                server.fail(exchange, NOT_FREE, "the software is not free");
                return;
            }
            ordered.add(soft);
        }
        for (Soft soft : ordered) {
            buy(serialNo, soft.softPackageId, LocalDate.now().plusYears(1).toString());
        }
        server.ok(exchange, null);
    }

    Map<String, Object> icon(Soft soft, String serialNo) throws IOException {
        String lastDay = bought.getOrDefault(serialNo, Map.of()).get(soft.softPackageId);
        Map<String, Object> icon = new LinkedHashMap<>();
        icon.put("softId", soft.softPackageId.toLowerCase());
        icon.put("softPackageId", soft.softPackageId);
        icon.put("name", soft.name);
        icon.put("versionNo", soft.versionNo);
        icon.put("fileSize", soft.fileSize);
        icon.put("price", soft.price);
        icon.put("isPurchased", lastDay == null ? "0" : "1");
        icon.put("isFree", soft.isFree);
        icon.put("freeUseEndTime", lastDay == null ? "" : lastDay);
        icon.put("hotModel", soft.hotModel);
        icon.put("area", soft.area);
        icon.put("relSoftPageId", soft.softPackageId);
        icon.put("sku", "SKU-" + soft.softPackageId);
        icon.put("isSend", 1);
        icon.put("versionDetailId", soft.softPackageId + "-" + soft.versionNo);
        icon.put("downloadLink", server.putFile(soft.softPackageId + "-" + soft.versionNo + ".zip", zip(soft)));
        return icon;
    }

    /** The software's package: a zip of its version file and its vehicle's data file. */
    static byte[] zip(Soft soft) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("VERSION.INI"));
            zip.write(("[" + soft.softPackageId + "]\nversion=" + soft.versionNo + "\n").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("DIAG/" + soft.softPackageId + ".DAT"));
            zip.write(new byte[(int) Math.min(soft.fileSize, 64 * 1024)]);
        }
        return bytes.toByteArray();
    }

    /** The shop's software by kind, and the price of renewing all that serialNo bought (none: not given). */
    private void softList(HttpExchange exchange) throws IOException {
        String serialNo = AppServer.query(exchange, "serial_no");
        Map<String, List<Map<String, Object>>> byKind = new LinkedHashMap<>();
        for (String kind : new String[]{"car", "reset", "hml"}) {
            byKind.put(kind, new ArrayList<>());
        }
        double fullPrice = 0;
        for (Soft soft : softs) {
            byKind.get(soft.kind).add(icon(soft, serialNo == null ? "" : serialNo));
            fullPrice += lastDay(String.valueOf(serialNo), soft.softPackageId) == null ? 0 : Double.parseDouble(soft.price);
        }
        Map<String, Object> answer = new LinkedHashMap<>(byKind);
        if (bought.containsKey(String.valueOf(serialNo))) {
            answer.put("full_price", String.format(Locale.US, "%.2f", fullPrice));
        }
        server.ok(exchange, answer);
    }

    /** The software and devices whose names hold the keyword, any case. */
    private void search(HttpExchange exchange) throws IOException {
        String keyword = String.valueOf(AppServer.query(exchange, "keyword")).toLowerCase();
        String serialNo = AppServer.query(exchange, "serial_no");
        Map<String, List<Object>> found = new LinkedHashMap<>();
        for (String kind : new String[]{"car", "reset", "products"}) {
            found.put(kind, new ArrayList<>());
        }
        for (Soft soft : softs) {
            if (soft.name.toLowerCase().contains(keyword) && found.containsKey(soft.kind)) {
                found.get(soft.kind).add(icon(soft, serialNo == null ? "" : serialNo));
            }
        }
        for (Map<String, Object> product : products) {
            if (String.valueOf(product.get("name")).toLowerCase().contains(keyword)) {
                found.get("products").add(product);
            }
        }
        server.ok(exchange, found);
    }
}
