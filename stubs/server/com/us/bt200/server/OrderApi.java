package com.us.bt200.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The server replacement's orders and the billing service. Orders are made of the shop's software
 * (priced by the shop) and kept in memory with their status: 0 unpaid, 1 paid. The billing service
 * is a stand-in: a payment by card, the web payment page or a T-code is answered with the order's
 * status, which stays unpaid; only a test's own call ({@link #setPaid}) makes an order paid, and
 * then the serial number owns its software for a year.
 */
public final class OrderApi {
    public static final int ORDER_NOT_FOUND = 1404, ORDER_PAID = 1405, UNPAID = 1402;

    /** One order. */
    public static final class Order {
        public final int id;
        public final String orderNo;
        public final String serialNo;
        public final List<Map<String, Object>> products = new ArrayList<>();
        public int status;
        public int payType;
        public final long createTime = System.currentTimeMillis();
        public long updateTime;
        public String tax = "0";
        public String freight = "0";
        public int point;
        public String address;
        public double total;

        Order(int id, String serialNo) {
            this.id = id;
            this.orderNo = "NO" + (100000 + id);
            this.serialNo = serialNo;
        }
    }

    private final AppServer server;
    private final List<Order> orders = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> addresses = new CopyOnWriteArrayList<>();
    /** how orders may be paid: 1 by T-code, 2 by card only, else by card or the web page */
    public int isTCode;
    /** true: the phone cannot reach the order cancel (the call is dropped unanswered, after a second) */
    public volatile boolean cancelUnreachable;
    private final AtomicInteger ids = new AtomicInteger();

    OrderApi(AppServer server) {
        this.server = server;
        server.onReset(() -> {
            orders.clear();
            addresses.clear();
            isTCode = 0;
            cancelUnreachable = false;
        });
        server.route("/api/v1/shop/address", exchange -> server.ok(exchange, addresses));
        server.route("/api/v1/shop/points_taxes", exchange -> {
            double price = 0;
            for (JsonElement element : JsonParser.parseString(AppServer.query(exchange, "product_info")).getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                ShopApi.Soft soft = server.shop.findById(item.get("product_id").getAsString());
                price += Math.max(1, item.get("num").getAsInt()) * (soft == null ? 0 : Double.parseDouble(soft.price));
            }
            server.ok(exchange, Map.of("product_price", price, "tax", 0, "freight", 0, "point", 0));
        });
        server.route("/api/v1/shop/banners", exchange -> server.ok(exchange, List.of()));
        server.route("/api/v1/pay/config", exchange -> server.ok(exchange, Map.of("is_tcode", isTCode, "tocde_url", server.baseUrl() + "tcode")));
        server.route("/api/v1/pay/paypal", exchange -> {
            Order order = find(server.body(exchange).get("order_no").getAsString());
            if (order == null) {
                server.fail(exchange, ORDER_NOT_FOUND, "no such order");
            } else {
                server.ok(exchange, Map.of("payToken", server.baseUrl() + "pay/page?order_no=" + order.orderNo));
            }
        });
        server.route("/api/v1/shop/order/create", exchange -> {
            JsonObject body = server.body(exchange);
            JsonArray items = new JsonArray();
            for (JsonElement soft : body.getAsJsonArray("softs")) {
                JsonObject item = new JsonObject();
                item.add("product_id", soft.getAsJsonObject().get("softId"));
                item.add("num", soft.getAsJsonObject().get("shopnum"));
                item.addProperty("product_type", 1);
                items.add(item);
            }
            server.ok(exchange, create(body.get("serial_no").getAsString(), items).orderNo);
        });
        server.route("/api/v1/shop/order/submit", exchange -> {
            JsonObject body = server.body(exchange);
            Order order = create(body.get("serialNo").getAsString(),
                    JsonParser.parseString(body.get("product_info").getAsString()).getAsJsonArray());
            order.tax = body.get("tax").getAsString();
            order.freight = body.get("freight").getAsString();
            order.address = body.has("address") ? body.get("address").getAsString() : null;
            server.ok(exchange, order.orderNo);
        });
        server.route("/api/v1/shop/orders", exchange -> {
            String serialNo = AppServer.query(exchange, "serial_no");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Order order : orders) {
                if (order.serialNo.equals(serialNo)) {
                    list.add(row(order));
                }
            }
            server.ok(exchange, list);
        });
        server.route("/api/v1/shop/order/detail", exchange -> {
            Order order = find(AppServer.query(exchange, "order_no"));
            if (order == null) {
                server.fail(exchange, ORDER_NOT_FOUND, "no such order");
            } else {
                server.ok(exchange, detail(order));
            }
        });
        server.route("/api/v1/shop/order/cancel", exchange -> {
            if (cancelUnreachable) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                exchange.close();
                return;
            }
            String id = server.body(exchange).get("order_id").getAsString();
            Order order = orders.stream().filter(o -> String.valueOf(o.id).equals(id)).findFirst().orElse(null);
            if (order == null) {
                server.fail(exchange, ORDER_NOT_FOUND, "no such order");
            } else if (order.status == 1) {
                server.fail(exchange, ORDER_PAID, "a paid order can't be cancelled");
            } else {
                orders.remove(order);
                server.ok(exchange, null);
            }
        });
        // the billing service: a payment is answered with the order's status
        server.route("/api/v1/pay/card", exchange -> paid(exchange, server.body(exchange).get("order_no").getAsString()));
        server.route("/api/v1/pay/tcode", exchange -> paid(exchange, server.body(exchange).get("order_no").getAsString()));
    }

    private Order create(String serialNo, JsonArray items) {
        Order order = new Order(ids.incrementAndGet(), serialNo);
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            ShopApi.Soft soft = server.shop.findById(item.get("product_id").getAsString());
            int num = Math.max(1, item.get("num").getAsInt());
            Map<String, Object> product = new LinkedHashMap<>();
            product.put("product_type", item.get("product_type").getAsInt());
            product.put("serial_no", serialNo);
            product.put("num", num);
            product.put("soft_package_id", soft == null ? item.get("product_id").getAsString() : soft.softPackageId);
            product.put("soft_name", soft == null ? "" : soft.name);
            product.put("pay_price", soft == null ? "0" : soft.price);
            product.put("diag_price", soft == null ? "0" : soft.price);
            order.products.add(product);
            order.total += num * Double.parseDouble((String) product.get("pay_price"));
        }
        orders.add(order);
        return order;
    }

    /** An unpaid order of a membership package (product type 3), which a payment makes the serial number's for a year. */
    public Order memberOrder(String serialNo, String packageId, String name, double price) {
        Order order = new Order(ids.incrementAndGet(), serialNo);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("product_type", 3);
        product.put("serial_no", serialNo);
        product.put("num", 1);
        product.put("soft_package_id", packageId);
        product.put("soft_name", name);
        product.put("pay_price", String.format("%.2f", price));
        product.put("diag_price", String.format("%.2f", price));
        order.products.add(product);
        order.total = price;
        orders.add(order);
        return order;
    }

    /** Adds an address to the user's address book. */
    public void addAddress(int id, String firstName, String street, String city, String country) {
        addresses.add(Map.of("id", id, "first_name", firstName, "last_name", "Doe", "phone_number", "555", "email", "a@b.c",
                "street_address", street, "city", city, "state", "CA", "zip_code", "90001", "country", country));
    }

    /** An unpaid order of one of each software, as the app's checkout makes it. */
    public Order order(String serialNo, String... softPackageIds) {
        JsonArray items = new JsonArray();
        for (String softPackageId : softPackageIds) {
            JsonObject item = new JsonObject();
            item.addProperty("product_id", softPackageId.toLowerCase());
            item.addProperty("num", 1);
            item.addProperty("product_type", 1);
            items.add(item);
        }
        return create(serialNo, items);
    }

    public Order find(String orderNo) {
        return orders.stream().filter(o -> o.orderNo.equals(orderNo)).findFirst().orElse(null);
    }

    /** The orders of the serial number, oldest first. */
    public List<Order> of(String serialNo) {
        List<Order> list = new ArrayList<>();
        orders.stream().filter(o -> o.serialNo.equals(serialNo)).forEach(list::add);
        return list;
    }

    /** The test's own payment: the order is paid (payType 1 card, 2 web page) and its software bought for a year. */
    public void setPaid(String orderNo, int payType) {
        Order order = find(orderNo);
        order.status = 1;
        order.payType = payType;
        order.updateTime = System.currentTimeMillis();
        for (Map<String, Object> product : order.products) {
            server.shop.buy(order.serialNo, (String) product.get("soft_package_id"), LocalDate.now().plusYears(1).toString());
        }
    }

    private void paid(HttpExchange exchange, String orderNo) throws IOException {
        Order order = find(orderNo);
        if (order == null) {
            server.fail(exchange, ORDER_NOT_FOUND, "no such order");
        } else if (order.status != 1) {
            server.fail(exchange, UNPAID, "unpaid");
        } else {
            server.ok(exchange, orderNo);
        }
    }

    private static Map<String, Object> row(Order order) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("orderid", order.id);
        row.put("ordersn", order.orderNo);
        row.put("serialno", order.serialNo);
        row.put("status", order.status);
        row.put("ordername", order.products.isEmpty() ? "" : order.products.get(0).get("soft_name"));
        row.put("totalprice", String.format("%.2f", order.total));
        row.put("ordertime", String.valueOf(order.createTime));
        return row;
    }

    private static Map<String, Object> detail(Order order) {
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("order_no", order.orderNo);
        detail.put("status", order.status);
        detail.put("pay_type", order.payType);
        detail.put("create_time", order.createTime);
        detail.put("update_time", order.updateTime);
        detail.put("tax", order.tax);
        detail.put("freight", order.freight);
        detail.put("pay_jifen", order.point);
        detail.put("address", order.address);
        detail.put("pay_price", String.format("%.2f", order.total));
        detail.put("is_soft_pack", 1);
        detail.put("product_list", order.products);
        return detail;
    }
}
