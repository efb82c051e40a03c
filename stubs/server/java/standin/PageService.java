// Part of the stand-in for the app's server: fixed web pages the app's WebViews load, and WeChat's avatar host (files
// under standin/ on the stand-in's class path). The pages are stand-ins too: they name what they stand for and hold
// none of its text; the avatar is a plain picture.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;

public final class PageService extends Service {
    // the user agreement (UserProtocolActivity) and the privacy policy (AboutPrivacyActivity)
    static final String[] PAGES = {"/ptuqushuiyin_user.html", "/ptuqushuiyin_privacy.html"};

    @Override
    void mount(HttpServer http) {
        for (String page : PAGES) {
            on(http, page, exchange -> {
                try (InputStream in = PageService.class.getResourceAsStream(page.substring(1))) {
                    reply(exchange, 200, "text/html;charset=utf-8", readAll(in));
                }
            });
        }
        // WeChat's avatar host (a profile's headimgurl, .../mmopen/<id>/<size>): every avatar is the one stand-in picture
        on(http, "/mmopen/", exchange -> {
            try (InputStream in = PageService.class.getResourceAsStream("headimg.png")) {
                reply(exchange, 200, "image/png", readAll(in));
            }
        });
    }
}
