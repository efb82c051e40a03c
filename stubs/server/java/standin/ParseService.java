// Stand-in for the short-video parse service (api.example/video/api/v1/av/downdouyin, as app.douyin.parse.VideoParser
// posts to it): it finds the link in the posted text, and for a link it knows (the table standin/videos.tsv) answers
// with the address of the video it holds for it, which it serves itself at /douyin/videos/<file>; a link it does not
// know gets code 1. The session_key field is the user's session as a JSON object: unless it is one whose web_token is
// its username's live login token (AccountService), the answer is code 1 too.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class ParseService extends Service {
    static final String VIDEO_PATH = "/douyin/videos/";
    private static final Pattern LINK = Pattern.compile("https?://[^\\s/]+(/[^\\s/]+)*");

    // link -> video file
    final Map<String, String> links = new HashMap<>();
    // video file -> bytes
    public final Map<String, byte[]> videos = new HashMap<>();
    private final AccountService account;

    ParseService(AccountService account) throws IOException {
        this.account = account;
        try (InputStream in = ParseService.class.getResourceAsStream("videos.tsv")) {
            for (String line : new String(readAll(in), StandardCharsets.UTF_8).split("\n")) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                links.put(f[0], f[1]);
                try (InputStream video = ParseService.class.getResourceAsStream("videos/" + f[1])) {
                    videos.put(f[1], readAll(video));
                }
            }
        }
    }

    @Override
    void mount(HttpServer http) {
        on(http, "/video/api/v1/av/downdouyin", exchange -> {
            Map<String, String> p = params(exchange);
            Matcher link = LINK.matcher(p.get("url") == null ? "" : p.get("url"));
            String video = link.find() ? links.get(link.group()) : null;
            if (video == null || !loggedIn(p.get("session_key"))) {
                json(exchange, "code", 1, "msg", video == null ? "unknown link" : "not logged in");
                return;
            }
            String url = "http://127.0.0.1:" + exchange.getLocalAddress().getPort() + VIDEO_PATH + video;
            String reply = "{\"code\":0,\"result\":{\"url\":" + quote(url) + "}}";
            reply(exchange, 200, "application/json;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        });
        on(http, VIDEO_PATH, this::serve);
    }

    private boolean loggedIn(String sessionKey) {
        try {
            JSONObject session = new JSONObject(sessionKey == null ? "" : sessionKey);
            return session.getString("username").equals(account.tokens.get(session.getString("web_token")));
        } catch (JSONException e) {
            return false;
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] video = videos.get(exchange.getRequestURI().getPath().substring(VIDEO_PATH.length()));
        if (video == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            reply(exchange, 200, "video/mp4", video);
        }
    }
}
