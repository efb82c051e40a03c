// Part of the stand-in for the banner host (www.adhost.example) whose pictures the main menu turns through: the
// pictures under standin/ads/ on the stand-in's class path, at /uploads/app_ads/<name>.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;

public final class BannerService extends Service {
    static final String PATH = "/uploads/app_ads/";

    @Override
    void mount(HttpServer http) {
        on(http, PATH, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            try (InputStream in = name.contains("/") ? null : BannerService.class.getResourceAsStream("ads/" + name)) {
                if (in == null) {
                    reply(exchange, 404, "text/plain", new byte[0]);
                } else {
                    reply(exchange, 200, "image/jpeg", readAll(in));
                }
            }
        });
    }
}
