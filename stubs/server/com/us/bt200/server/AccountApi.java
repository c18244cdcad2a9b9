package com.us.bt200.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server replacement's accounts: kept in memory, signed in by token.
 */
public final class AccountApi {
    public static final int WRONG_PASSWORD = 1001;

    /** One account; its token is the one of its last sign-in. */
    public static final class Account {
        public final long id;
        public final String email;
        public String password;
        public String name;
        public volatile String token;

        Account(long id, String email, String password, String name) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.name = name;
        }
    }

    private final AppServer server;
    private final Map<String, Account> byEmail = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    AccountApi(AppServer server) {
        this.server = server;
        server.onReset(byEmail::clear);
        server.route("/api/v1/auth/login", this::login);
    }

    /** Opens an account. */
    public Account add(String email, String password, String name) {
        Account account = new Account(ids.incrementAndGet(), email, password, name);
        byEmail.put(email, account);
        return account;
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
        return Map.of("user_id", account.id, "name", account.name, "email", account.email);
    }

    private void login(HttpExchange exchange) throws IOException {
        var body = server.body(exchange);
        Account account = byEmail.get(body.has("email") ? body.get("email").getAsString() : "");
        if (account == null || !body.has("password") || !account.password.equals(body.get("password").getAsString())) {
            server.fail(exchange, WRONG_PASSWORD, "Wrong e-mail or password");
            return;
        }
        server.ok(exchange, signIn(account));
    }
}
