package com.us.bt200.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server replacement's accounts: kept in memory, signed in by token.
 */
public final class AccountApi {
    public static final int WRONG_PASSWORD = 1001;
    public static final int NO_ACCOUNT = 1002;
    public static final int EMAIL_EXISTS = 1024;
    public static final int INVITE_INVALID = 1025;
    public static final int CODE_WRONG = 30001;
    public static final int CODE_EXPIRED = 30006;
    public static final int CODE_TRIES_USED = 30009;
    /** wrong codes allowed before a code is spent */
    static final int CODE_TRIES = 5;
    static final long CODE_MILLIS = 10 * 60 * 1000;

    /** One account; its token is the one of its last sign-in. */
    public static final class Account {
        public final long id;
        public final String email;
        public String password;
        public String name;
        public final String inviteCode;
        public int sex;
        public int type;
        public boolean vip;
        public int points;
        /** free VIN readings, and the VINs read with them */
        public int freeVin;
        public final List<String> vins = new CopyOnWriteArrayList<>();
        public final List<Map<String, Object>> devices = new CopyOnWriteArrayList<>();
        public volatile String token;

        Account(long id, String email, String password, String name) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.name = name;
            this.inviteCode = String.format("IN%04d", id);
        }
    }

    /** Binds a device to the account: its serial number, name and kind. */
    public void bindDevice(Account account, String serialNo, String name, boolean newBluetooth) {
        account.devices.add(Map.of("device_sn", serialNo, "device_name", name, "is_new_blue", newBluetooth ? 1 : 0, "sn_type", 0));
    }

    /** A code sent by e-mail: when, and the wrong tries made with it. */
    private static final class Code {
        final String value;
        final long sentAt = System.currentTimeMillis();
        int wrongTries;

        Code(String value) {
            this.value = value;
        }
    }

    private final AppServer server;
    private final Map<String, Account> byEmail = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();
    private final Random random = new Random();

    AccountApi(AppServer server) {
        this.server = server;
        server.onReset(() -> {
            byEmail.clear();
            codes.clear();
        });
        server.route("/api/v1/auth/login", this::login);
        server.route("/api/v1/users/exists", exchange -> server.ok(exchange, byEmail.containsKey(AppServer.query(exchange, "email"))));
        server.route("/api/v1/invite/check", exchange -> server.ok(exchange, inviteValid(AppServer.query(exchange, "code")) ? 1 : 0));
        server.route("/api/v1/verifycode/email", this::sendCode);
        server.route("/api/v1/auth/register", this::register);
        server.route("/api/v1/password/email", this::resetPassword);
        server.route("/api/v1/user/info", this::changeInfo);
        server.route("/api/v1/user/invite", exchange -> ifSignedIn(exchange, account -> account.inviteCode));
        server.route("/api/v1/user/points", exchange -> ifSignedIn(exchange, account -> account.points));
        server.route("/api/v1/user/mine", exchange -> ifSignedIn(exchange, account -> Map.of(
                "user", user(account), "devices", account.devices,
                "vin", Map.of("free_num", account.freeVin, "list", account.vins),
                "config", Map.of("currency", Map.of("settings", Map.of("unit", "USD"))))));
    }

    /** The last code sent to email, as the person reads it from the server's log. */
    public String sentCode(String email) {
        Code code = codes.get(email);
        return code == null ? null : code.value;
    }

    /** Opens an account. */
    public Account add(String email, String password, String name) {
        Account account = new Account(ids.incrementAndGet(), email, password, name);
        byEmail.put(email, account);
        return account;
    }

    public java.util.Collection<Account> all() {
        return byEmail.values();
    }

    public Account find(String email) {
        return byEmail.get(email);
    }

    /** The account whose token the call carries (Authorization: Bearer TOKEN), or null. */
    public Account signedIn(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        String token = header.substring("Bearer ".length());
        return byEmail.values().stream().filter(a -> token.equals(a.token)).findFirst().orElse(null);
    }

    /** What the app keeps of a sign-in: a new token and the user. */
    public Map<String, Object> signIn(Account account) {
        account.token = UUID.randomUUID().toString();
        return Map.of("token", account.token, "user_id", account.id, "user", user(account));
    }

    static Map<String, Object> user(Account account) {
        return Map.of("user_id", account.id, "name", account.name, "email", account.email, "type", account.type, "vip", account.vip);
    }

    /** Answers what the signed-in account gives, or refuses a call without one. */
    private void ifSignedIn(HttpExchange exchange, java.util.function.Function<Account, Object> answer) throws IOException {
        Account account = signedIn(exchange);
        if (account == null) {
            server.fail(exchange, 401, "Please sign in");
        } else {
            server.ok(exchange, answer.apply(account));
        }
    }

    private boolean inviteValid(String code) {
        return byEmail.values().stream().anyMatch(a -> a.inviteCode.equals(code));
    }

    private void sendCode(HttpExchange exchange) throws IOException {
        String email = server.body(exchange).get("email").getAsString();
        Code code = new Code(String.format("%06d", random.nextInt(1_000_000)));
        codes.put(email, code);
        // it cannot send mail: the code goes to its log
        System.out.println("[AppServer] code for " + email + ": " + code.value);
        server.ok(exchange, null);
    }

    /** 0 when the code sent to email is given; else why not. A right code is spent. */
    private int useCode(String email, String given) {
        Code code = codes.get(email);
        if (code == null || System.currentTimeMillis() - code.sentAt > CODE_MILLIS) {
            return CODE_EXPIRED;
        }
        if (code.wrongTries >= CODE_TRIES) {
            return CODE_TRIES_USED;
        }
        if (!code.value.equals(given)) {
            code.wrongTries++;
            return CODE_WRONG;
        }
        codes.remove(email);
        return 0;
    }

    private void register(HttpExchange exchange) throws IOException {
        var body = server.body(exchange);
        String email = body.get("email").getAsString();
        String invite = body.has("invite") ? body.get("invite").getAsString() : "";
        int refused = byEmail.containsKey(email) ? EMAIL_EXISTS
                : !invite.isEmpty() && !inviteValid(invite) ? INVITE_INVALID
                : useCode(email, body.get("code").getAsString());
        if (refused != 0) {
            server.fail(exchange, refused, "register refused");
            return;
        }
        server.ok(exchange, signIn(add(email, null, email.substring(0, email.indexOf('@')))));
    }

    private void resetPassword(HttpExchange exchange) throws IOException {
        var body = server.body(exchange);
        Account account = byEmail.get(body.get("email").getAsString());
        if (account == null) {
            server.fail(exchange, NO_ACCOUNT, "No account with this e-mail");
            return;
        }
        int refused = useCode(account.email, body.get("code").getAsString());
        if (refused != 0) {
            server.fail(exchange, refused, refused == CODE_WRONG ? "The verification code is wrong" : "Please send a new code");
            return;
        }
        account.password = body.get("password").getAsString();
        server.ok(exchange, null);
    }

    private void changeInfo(HttpExchange exchange) throws IOException {
        var body = server.body(exchange);
        ifSignedIn(exchange, account -> {
            account.sex = body.get("sex").getAsInt();
            account.type = body.get("type").getAsInt();
            return null;
        });
    }

    private void login(HttpExchange exchange) throws IOException {
        var body = server.body(exchange);
        Account account = byEmail.get(body.has("email") ? body.get("email").getAsString() : "");
        if (account == null || account.password == null || !body.has("password")
                || !account.password.equals(body.get("password").getAsString())) {
            server.fail(exchange, WRONG_PASSWORD, "Wrong e-mail or password");
            return;
        }
        server.ok(exchange, signIn(account));
    }
}
