// Part of the stand-in for the hosts whose pictures and videos the app shows and downloads (image-search results and
// the like): the files under standin/media/ on the stand-in's class path, at /media/<name>.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;

public final class MediaService extends Service {
    static final String PATH = "/media/";

    @Override
    void mount(HttpServer http) {
        on(http, PATH, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PATH.length());
            try (InputStream in = name.contains("/") ? null : MediaService.class.getResourceAsStream("media/" + name)) {
                if (in == null) {
                    reply(exchange, 404, "text/plain", new byte[0]);
                } else {
                    reply(exchange, 200, name.endsWith(".mp4") ? "video/mp4" : "image/jpeg", readAll(in));
                }
            }
        });
    }
}
