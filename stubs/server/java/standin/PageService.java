// Part of the stand-in for the app's server: fixed web pages the app's WebViews load (files under standin/ on the
// stand-in's class path). The pages are stand-ins too: they name what they stand for and hold none of its text.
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
    }
}
