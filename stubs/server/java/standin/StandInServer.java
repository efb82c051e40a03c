// Stand-in for the app's server (www.appserver.example and the other hosts the code names), which cannot be had: one
// small HTTP server on the loopback that answers on the paths the app calls. It is not part of the app; the tests start
// it and point the app at it with the ptu.server setting (app.util.ApiConfig.address).
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class StandInServer {
    private final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);

    // the services, one line each (a later one may be handed an earlier one)
    public final AccountService account = add(new AccountService());
    public final PageService pages = add(new PageService());
    public final WechatService wechat = add(new WechatService());
    public final PayService pay = add(new PayService(account));
    public final DocumentService documents = add(new DocumentService());
    public final ImageSearchService imageSearch = add(new ImageSearchService());
    public final MediaService media = add(new MediaService());
    public final ParseService parse = add(new ParseService(account));
    public final AiService ai = add(new AiService());
    public final BannerService banner = add(new BannerService());

    private StandInServer() throws IOException {
        http.start();
    }

    private <T extends Service> T add(T service) {
        service.mount(http);
        return service;
    }

    // a new server on a free port of 127.0.0.1
    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    // e.g. "http://127.0.0.1:40123", the value for the ptu.server setting
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    // runs a server until the process is stopped and prints the address to give the app as -Dptu.server=...
    public static void main(String[] args) throws IOException {
        System.out.println(start().url());
    }
}
