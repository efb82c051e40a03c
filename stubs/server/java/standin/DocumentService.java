// Part of the stand-in for the app's server: the document hosts (E-DOC-list, E-DOC-img, W1, W2). It serves the
// entries of standin/documents.tsv as the paged list, each entry's page (the tutorial is 46, the fixed article 19) and
// each entry's thumbnail, drawn when asked for. The entries are stand-ins: they hold none of the real text.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class DocumentService extends Service {
    static final String FACTORY = "/index.php/v1/document_factory";
    // the fields of an entry, as the list reply names them (the columns of documents.tsv)
    static final String[] FIELDS = {"id", "author", "title", "thumb", "create_time", "update_time", "description",
            "keyword", "category_name"};

    // the entries in list order; each is its FIELDS' values
    public final List<String[]> entries = new ArrayList<>();

    DocumentService() throws IOException {
        try (InputStream in = DocumentService.class.getResourceAsStream("documents.tsv")) {
            for (String line : new String(readAll(in), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    entries.add(line.split("\t"));
                }
            }
        }
    }

    @Override
    void mount(HttpServer http) {
        on(http, "/app/public" + FACTORY + "/get_document_category/", this::list);
        // the tutorial's host (www.vendor.example) and the article's host (docs.example, under /app/public)
        on(http, FACTORY + "/get_document_content/", this::page);
        on(http, "/app/public" + FACTORY + "/get_document_content/", this::page);
        on(http, "/uploads/document/", this::thumb);
    }

    // E-DOC-list: page (from 1) of list_rows entries, with the paging figures
    private synchronized void list(HttpExchange exchange) throws IOException {
        Map<String, String> p = params(exchange);
        int page = number(p.get("page"));
        int rows = number(p.get("list_rows"));
        if (page < 1 || rows < 1) {
            json(exchange, "return_code", 0, "msg", "参数错误");
            return;
        }
        StringBuilder data = new StringBuilder();
        for (int i = (page - 1) * rows; i < Math.min(page * rows, entries.size()); i++) {
            data.append(data.length() == 0 ? "" : ",").append('{');
            String[] entry = entries.get(i);
            for (int f = 0; f < FIELDS.length; f++) {
                // id is a number; the rest are strings
                data.append(f == 0 ? "" : ",").append(quote(FIELDS[f])).append(':')
                        .append(f == 0 ? entry[f] : quote(entry[f]));
            }
            data.append('}');
        }
        String reply = "{\"return_code\":1,\"total\":" + entries.size() + ",\"per_page\":" + rows
                + ",\"current_page\":" + page + ",\"data\":[" + data + "]}";
        reply(exchange, 200, "application/json;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    // W1, W2: the page of the entry with the given id
    private synchronized void page(HttpExchange exchange) throws IOException {
        String[] entry = find(0, params(exchange).get("id"));
        if (entry == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(entry[2]) + "</title></head>"
                + "<body><h1>" + html(entry[2]) + "</h1><p>" + html(entry[1]) + " " + html(entry[4]) + "</p>"
                + "<img src=\"/" + html(entry[3]) + "\"><p>" + html(entry[6]) + "</p></body></html>";
        reply(exchange, 200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // E-DOC-img: an entry's thumbnail, a square in a colour of its own
    private synchronized void thumb(HttpExchange exchange) throws IOException {
        String[] entry = find(3, exchange.getRequestURI().getPath().substring(1));
        if (entry == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(Color.HSBtoRGB(Integer.parseInt(entry[0]) / 50f, 0.6f, 0.9f)));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    // the entry whose field holds value, or null
    private String[] find(int field, String value) {
        for (String[] entry : entries) {
            if (entry[field].equals(value)) {
                return entry;
            }
        }
        return null;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
