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
 * software bought for a device, its diagnosis reports, the account's devices and TPMS tools
 * (a TPMS tool can be unbound), and device or TPMS activation, which always refuses (it stands
 * for a licence server). Only a test's own call binds a device or buys
 * software, as a purchase elsewhere would.
 */
public final class DiagnoseApi {
    public static final int NOT_YOURS = 1403, ACTIVATION_REFUSED = 1409;
    private final AppServer server;
    private final Map<String, Long> owners = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> software = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> reports = new ConcurrentHashMap<>();
    private final Map<Long, List<Map<String, Object>>> tpmsTools = new ConcurrentHashMap<>();
    /** true: the phone cannot reach the device list (the call is dropped unanswered) */
    public volatile boolean deviceListUnreachable;
    private final AtomicInteger ids = new AtomicInteger();

    DiagnoseApi(AppServer server) {
        this.server = server;
        server.onReset(() -> {
            owners.clear();
            software.clear();
            reports.clear();
            tpmsTools.clear();
            deviceListUnreachable = false;
        });
        server.route("/api/v1/device/list", exchange -> {
            if (deviceListUnreachable) {
                exchange.close();
                return;
            }
            AccountApi.Account account = signedIn(exchange);
            if (account != null) {
                server.ok(exchange, List.of(Map.of("type", 0, "list", account.devices),
                        Map.of("type", 1, "list", tpmsTools(account))));
            }
        });
        server.route("/api/v1/device/tpms/unbind", exchange -> {
            AccountApi.Account account = signedIn(exchange);
            String serialNo = server.body(exchange).get("pressure_serial_number").getAsString();
            if (account != null) {
                if (tpmsTools(account).removeIf(tool -> tool.get("device_sn").equals(serialNo))) {
                    server.ok(exchange, serialNo);
                } else {
                    server.fail(exchange, NOT_YOURS, "not your TPMS tool");
                }
            }
        });
        server.route("/api/v1/device/activate", exchange -> server.fail(exchange, ACTIVATION_REFUSED, "activation refused"));
        server.route("/api/v1/device/tpms/activate", exchange -> server.fail(exchange, ACTIVATION_REFUSED, "activation refused"));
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

    /** Binds a TPMS tool to the account. */
    public void bindTpms(AccountApi.Account account, String serialNo, String name) {
        tpmsTools(account).add(Map.of("device_sn", serialNo, "device_name", name));
    }

    public List<Map<String, Object>> tpmsTools(AccountApi.Account account) {
        return tpmsTools.computeIfAbsent(account.id, k -> new CopyOnWriteArrayList<>());
    }

    /** The signed-in account; else it answers the refusal and gives null. */
    private AccountApi.Account signedIn(HttpExchange exchange) throws IOException {
        AccountApi.Account account = server.accounts.signedIn(exchange);
        if (account == null) {
            server.fail(exchange, NOT_YOURS, "not signed in");
        }
        return account;
    }

    /** Buys a vehicle software package for the device: its file is served for download. */
    public void addSoftware(String serialNo, String softPackageId, String name, String versionNo, byte[] file) {
        List<Map<String, Object>> list = software.computeIfAbsent(serialNo, k -> new CopyOnWriteArrayList<>());
        Map<String, Object> bought = Map.of("softPackageId", softPackageId, "name", name, "versionNo", versionNo,
                "downloadLink", server.putFile(serialNo + "-" + softPackageId + "-" + versionNo, file), "isSend", 1);
        // a newer version takes the older one's place at once: a list asked meanwhile has the one or the other
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("softPackageId").equals(softPackageId)) {
                list.set(i, bought);
                return;
            }
        }
        list.add(bought);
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
