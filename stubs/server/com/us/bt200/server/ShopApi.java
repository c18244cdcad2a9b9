package com.us.bt200.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The server replacement's shop: the software of the shop by kind (vehicle "car", maintenance
 * "reset", "hml"), devices and parts, and what each serial number bought, kept in memory.
 */
public final class ShopApi {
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

    ShopApi(AppServer server) {
        this.server = server;
        server.onReset(() -> {
            softs.clear();
            products.clear();
            bought.clear();
        });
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
    Soft find(String softId) {
        return softs.stream().filter(soft -> soft.softPackageId.equalsIgnoreCase(softId)).findFirst().orElse(null);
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

    private void softList(HttpExchange exchange) throws IOException {
        String serialNo = AppServer.query(exchange, "serial_no");
        Map<String, List<Map<String, Object>>> byKind = new LinkedHashMap<>();
        for (String kind : new String[]{"car", "reset", "hml"}) {
            byKind.put(kind, new ArrayList<>());
        }
        for (Soft soft : softs) {
            byKind.get(soft.kind).add(icon(soft, serialNo == null ? "" : serialNo));
        }
        server.ok(exchange, byKind);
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
