// Part of the stand-in for the app's server: the accounts (WeChat code exchange, login, registration, logout,
// update_info, the top-100 VIP list) with a user store kept in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AccountService extends Service {
    static final String API = "/index.php/v11";
    // group of a new user: 7 is 普通用户 in the app's UserLevels (9 is VIP, 10-13 the crowns above it)
    static final int GROUP_NORMAL = 7;
    static final int GROUP_VIP = 9;

    public static final class User {
        final String username;
        final String password;
        final String agentTag;
        public int groupId = GROUP_NORMAL;
        public int fromTime;
        public int endTime;
        // plain text; sent AES-encrypted with the web_token (the app's AesCrypto.decrypt)
        public String rules = "";
        // the WeChat profile's nickname and avatar address; empty for an account user (the WeChat sign-in is refused)
        public String nickname = "";
        public String headimgurl = "";

        User(String username, String password, String agentTag) {
            this.username = username;
            this.password = password;
            this.agentTag = agentTag;
            // no membership yet: the period starts and ends at registration
            fromTime = endTime = (int) (System.currentTimeMillis() / 1000);
        }
    }

    public final Map<String, User> users = new HashMap<>();
    // web_token -> username, while logged in
    public final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    @Override
    void mount(HttpServer http) {
        on(http, API + "/http/", this::wechatCode);
        on(http, API + "/system_user_login/login", this::login);
        on(http, API + "/system_user_register/add", this::register);
        on(http, API + "/system_user_login/logout", this::logout);
        on(http, API + "/system_user_login/update_info", this::updateInfo);
        on(http, API + "/system_user_login/get_before_100_vip", this::vip100);
    }

    // the WeChat code exchange: no WeChat sign-in happens here, so every code is refused
    private void wechatCode(HttpExchange exchange) throws IOException {
        json(exchange, "status", -1, "errcode", 40029, "errmsg", "invalid code");
    }

    // login: username, password (URL-encoded), mt_id
    private synchronized void login(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        User user = users.get(p.get("username"));
        if (user == null) {
            json(exchange, "status", -2, "data", "用户不存在");
        } else if (!user.password.equals(p.get("password"))) {
            json(exchange, "status", -1, "data", "密码错误");
        } else {
            String token = newToken();
            tokens.put(token, user.username);
            json(exchange, "status", 1, "web_token", token, "group_id", user.groupId,
                    "from_time", user.fromTime, "end_time", user.endTime, "rules", encrypt(user.rules, token));
        }
    }

    // registration: username, password (URL-encoded), mt_id, agent_tag; data is shown to the user
    private synchronized void register(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String username = p.getOrDefault("username", "");
        String password = p.getOrDefault("password", "");
        if (username.isEmpty() || password.isEmpty()) {
            json(exchange, "status", -1, "data", "用户名和密码不能为空");
        } else if (users.containsKey(username)) {
            json(exchange, "status", -1, "data", "用户名已存在");
        } else {
            users.put(username, new User(username, password, p.get("agent_tag")));
            json(exchange, "status", 1, "data", "注册成功");
        }
    }

    // logout: web_token, username; the token ends
    private synchronized void logout(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        if (loggedIn(p) == null) {
            json(exchange, "status", -1, "data", "未登录");
        } else {
            tokens.remove(p.get("web_token"));
            json(exchange, "status", 1, "data", "退出登录成功");
        }
    }

    // update_info: username, web_token; the stored group, dates and rules
    private synchronized void updateInfo(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        User user = loggedIn(p);
        if (user == null) {
            json(exchange, "status", -1, "data", "未登录");
        } else {
            json(exchange, "status", 1, "group_id", user.groupId, "from_time", user.fromTime,
                    "end_time", user.endTime, "rules", encrypt(user.rules, p.get("web_token")));
        }
    }

    // the top-100 VIP list: the VIP users (group 9 and the crowns), the longest membership first, at most 100; data is a JSON array
    // sent as a string
    private synchronized void vip100(HttpExchange exchange) throws IOException {
        StringBuilder data = new StringBuilder("[");
        users.values().stream().filter(u -> u.groupId >= GROUP_VIP)
                .sorted((a, b) -> Integer.compare(b.endTime, a.endTime)).limit(100)
                .forEach(u -> data.append(data.length() == 1 ? "{" : ",{")
                        .append("\"end_time\":").append(u.endTime)
                        .append(",\"username\":").append(quote(u.username))
                        .append(",\"nickname\":").append(quote(u.nickname))
                        .append(",\"headimgurl\":").append(quote(u.headimgurl)).append('}'));
        json(exchange, "return_code", 1, "data", data.append(']').toString());
    }

    // the user whose live web_token the request carries with its username, or null
    User loggedIn(Map<String, String> p) {
        String username = tokens.get(p.get("web_token"));
        return username != null && username.equals(p.get("username")) ? users.get(username) : null;
    }

    // 16 characters, a key length AES accepts (the app keys AES with the token's bytes)
    private String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            token.append(Character.forDigit(random.nextInt(16), 16));
        }
        return token.toString();
    }

    // as the app's AesCrypto: AES/ECB/PKCS5Padding keyed with the token's bytes, Base64
    static String encrypt(String plain, String token) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(token.getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
