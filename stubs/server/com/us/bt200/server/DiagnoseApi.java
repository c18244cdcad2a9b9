package com.us.bt200.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The diagnosis calls of the server replacement: the devices bound to accounts, the vehicle
 * software bought for a device, its diagnosis reports, and device activation, which always
 * refuses (it stands for a licence server). Only a test's own call binds a device or buys
 * software, as a purchase elsewhere would.
 */
public final class DiagnoseApi {
    public static final int NOT_YOURS = 1403, ACTIVATION_REFUSED = 1409;
    private final AppServer server;
    private final Map<String, Long> owners = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> software = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> reports = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger();

    DiagnoseApi(AppServer server) {
        this.server = server;
        server.onReset(() -> {
            owners.clear();
            software.clear();
            reports.clear();
        });
        server.route("/api/v1/diagnose/soft/list", exchange -> {
            if (owned(exchange, AppServer.query(exchange, "serialNo"))) {
                server.ok(exchange, software.getOrDefault(AppServer.query(exchange, "serialNo"), List.of()));
            }
        });
        server.route("/api/v1/diagnose/report/list", this::reportList);
        server.route("/api/v1/diagnose/report/delete", exchange -> {
            String id = server.body(exchange).get("id").getAsString();
            for (List<Map<String, Object>> list : reports.values()) {
                list.removeIf(report -> String.valueOf(report.get("id")).equals(id));
            }
            server.ok(exchange, id);
        });
        server.route("/api/v1/diagnose/report/upload", exchange -> {
            Map<String, Object> report = new HashMap<>();
            server.body(exchange).entrySet().forEach(e -> report.put(e.getKey(), e.getValue().getAsString()));
            if (owned(exchange, (String) report.get("device_sn"))) {
                addReport((String) report.get("device_sn"), report);
                server.ok(exchange, report.get("id"));
            }
        });
        server.route("/api/v1/diagnose/report/token", exchange -> server.ok(exchange, "upload-" + ids.incrementAndGet()));
    }

    /** Binds the device to the account. */
    public void bindDevice(AccountApi.Account account, String serialNo) {
        owners.put(serialNo, account.id);
    }

    /** Buys a vehicle software package for the device: its file is served for download. */
    public void addSoftware(String serialNo, String softPackageId, String name, String versionNo, byte[] file) {
        List<Map<String, Object>> list = software.computeIfAbsent(serialNo, k -> new CopyOnWriteArrayList<>());
        list.removeIf(icon -> icon.get("softPackageId").equals(softPackageId));
        list.add(Map.of("softPackageId", softPackageId, "name", name, "versionNo", versionNo,
                "downloadLink", server.putFile(serialNo + "-" + softPackageId + "-" + versionNo, file), "isSend", 1));
    }

    /** Keeps a report of the device; the server numbers it. */
    public Map<String, Object> addReport(String serialNo, Map<String, Object> report) {
        report.put("id", ids.incrementAndGet());
        reports.computeIfAbsent(serialNo, k -> new CopyOnWriteArrayList<>()).add(0, report);
        return report;
    }

    public List<Map<String, Object>> reports(String serialNo) {
        return reports.getOrDefault(serialNo, List.of());
    }

    private void reportList(HttpExchange exchange) throws IOException {
        String serialNo = AppServer.query(exchange, "serialNo");
        if (!owned(exchange, serialNo)) {
            return;
        }
        List<Map<String, Object>> list = reports(serialNo);
        int page = Integer.parseInt(AppServer.query(exchange, "page"));
        int limit = Integer.parseInt(AppServer.query(exchange, "limit"));
        int from = Math.min((page - 1) * limit, list.size());
        server.ok(exchange, new ArrayList<>(list.subList(from, Math.min(from + limit, list.size()))));
    }

    /** True when the signed-in account owns the device; else it answers the refusal. */
    private boolean owned(HttpExchange exchange, String serialNo) throws IOException {
        AccountApi.Account account = server.accounts.signedIn(exchange);
        if (account == null || serialNo == null || !Long.valueOf(account.id).equals(owners.get(serialNo))) {
            server.fail(exchange, NOT_YOURS, "not your device");
            return false;
        }
        return true;
    }
}
