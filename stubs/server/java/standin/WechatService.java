// Part of the stand-in for the app's server: WeChat's sns API as app.wxpay.res.net.AuthStore calls it (sns/auth
// checks an access token, sns/oauth2/refresh_token gives a new one for a refresh token), with the tokens kept in
// memory, and WeChat's head-image host (every head image is the picture standin/headimg.png).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class WechatService extends Service {
    // access_token -> openid and refresh_token -> openid. The code exchange (AccountService) is refused, so no sign-in adds
    // to them: a test puts in the tokens of a user who signed in before.
    public final Map<String, String> accessTokens = new HashMap<>();
    public final Map<String, String> refreshTokens = new HashMap<>();

    @Override
    void mount(HttpServer http) {
        on(http, "/sns/auth", this::auth);
        on(http, "/sns/oauth2/refresh_token", this::refresh);
        on(http, "/mmopen/", exchange -> {
            try (InputStream in = WechatService.class.getResourceAsStream("headimg.png")) {
                reply(exchange, 200, "image/png", readAll(in));
            }
        });
    }

    // access_token, openid: errcode 0 while the token is live for that openid
    private synchronized void auth(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        String openid = accessTokens.get(p.get("access_token"));
        if (openid != null && openid.equals(p.get("openid"))) {
            json(exchange, "errcode", 0, "errmsg", "ok");
        } else {
            json(exchange, "errcode", 40001, "errmsg", "invalid credential");
        }
    }

    // appid, grant_type=refresh_token, refresh_token: a new access token for the refresh token's openid
    private synchronized void refresh(HttpExchange exchange) throws IOException {
        String refreshToken = params(exchange).get("refresh_token");
        String openid = refreshTokens.get(refreshToken);
        if (openid == null) {
            json(exchange, "errcode", 40030, "errmsg", "invalid refresh_token");
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        accessTokens.put(token, openid);
        json(exchange, "access_token", token, "expires_in", 7200, "refresh_token", refreshToken,
                "openid", openid, "scope", "snsapi_userinfo");
    }
}
