package com.us.bt200.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The server replacement's membership offer: the packages and privileges it is given, and an
 * unpaid order of a package, paid through the billing service of {@link OrderApi}.
 */
public final class MemberApi {
    public static final int NO_PACKAGE = 1406;

    private final List<Map<String, Object>> packages = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> privileges = new CopyOnWriteArrayList<>();

    MemberApi(AppServer server) {
        server.onReset(() -> {
            packages.clear();
            privileges.clear();
        });
        server.route("/api/v1/member/home", exchange -> server.ok(exchange,
                Map.of("member_list", packages, "privileged", privileges)));
        server.route("/api/v1/member/order", exchange -> {
            JsonObject body = server.body(exchange);
            Map<String, Object> chosen = packages.stream()
                    .filter(p -> String.valueOf(p.get("id")).equals(body.get("member_id").getAsString())).findFirst().orElse(null);
            if (chosen == null) {
                server.fail(exchange, NO_PACKAGE, "no such package");
            } else {
                server.ok(exchange, server.orders.memberOrder(body.get("serial_no").getAsString(), "MEMBER" + chosen.get("id"),
                        chosen.get("month") + " months membership", (Double) chosen.get("pay_price")).orderNo);
            }
        });
    }

    /** Offers a package: months of membership for payPrice (totalPrice before the discount); type 1 is bought once. */
    public void addPackage(int id, int month, double payPrice, double totalPrice, int type, boolean hot) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id);
        item.put("month", month);
        item.put("pay_price", payPrice);
        item.put("total_price", totalPrice);
        item.put("type", type);
        item.put("is_hot", hot ? 1 : 0);
        packages.add(item);
    }

    public void addPrivilege(String title, String content) {
        privileges.add(Map.of("title", title, "content", content));
    }
}
