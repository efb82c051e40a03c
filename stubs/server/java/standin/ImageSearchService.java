// Stand-in for the image search service the app asks for the original of a picture (image.baidu.com: the upload
// /n/image and the list of the same picture in other sizes /n/pc_list, as app.imagetools.BaiduImageSearch calls them).
// It keeps a small set of pictures (files under standin/pictures/ on the stand-in's class path), serves their bytes,
// and answers a search with the pictures of the set that are the same picture at another size: it compares the
// pictures themselves by an 8x8 average hash.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ImageSearchService extends Service {
    // the set: a picture, the same picture larger, and one of which the set holds no other size
    static final String[] PICTURES = {"lake.png", "lake_large.png", "stripes.png"};
    static final String PICTURE_PATH = "/n/pictures/";
    static final String UPLOAD_PATH = "/n/uploads/";
    // two hashes at most this many bits apart are the same picture
    static final int SAME = 5;

    private final Map<String, byte[]> pictures = new LinkedHashMap<>();
    // the uploaded pictures, by number, served at UPLOAD_PATH + number
    private final List<byte[]> uploads = new ArrayList<>();

    ImageSearchService() throws IOException {
        for (String name : PICTURES) {
            try (InputStream in = ImageSearchService.class.getResourceAsStream("pictures/" + name)) {
                pictures.put(name, readAll(in));
            }
        }
    }

    @Override
    void mount(HttpServer http) {
        on(http, PICTURE_PATH, exchange -> serve(exchange, pictures.get(name(exchange, PICTURE_PATH))));
        on(http, UPLOAD_PATH, exchange -> serve(exchange, upload(name(exchange, UPLOAD_PATH))));
        // the upload: the picture's bytes are the body; the reply's pageUrl holds its address as queryImageUrl
        on(http, "/n/image", exchange -> {
            byte[] body = readAll(exchange.getRequestBody());
            int number;
            synchronized (uploads) {
                uploads.add(body);
                number = uploads.size() - 1;
            }
            String page = base(exchange) + "/n/pc_list?queryImageUrl=" + base(exchange) + UPLOAD_PATH + number
                    + "&querySign=";
            String reply = "{\"errno\":0,\"data\":{\"pageUrl\":" + quote(page) + "}}";
            reply(exchange, 200, "application/json;charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
        });
        // the same picture in other sizes, as a page whose script holds 'sameSizeList': [...], 'simiNum': n
        on(http, "/n/pc_list", exchange -> {
            String address = params(exchange).get("queryImageUrl");
            BufferedImage queryImage = image(find(exchange, address));
            StringBuilder list = new StringBuilder("[");
            int count = 0;
            if (queryImage != null) {
                long queryHash = hash(queryImage);
                for (Map.Entry<String, byte[]> picture : pictures.entrySet()) {
                    BufferedImage image = image(picture.getValue());
                    boolean otherSize = image.getWidth() != queryImage.getWidth()
                            || image.getHeight() != queryImage.getHeight();
                    if (otherSize && Long.bitCount(hash(image) ^ queryHash) <= SAME) {
                        list.append(count++ == 0 ? "" : ",").append(item(exchange, picture.getKey(), image));
                    }
                }
            }
            String page = "<html><head><title>pc_list</title></head><body><script>\n"
                    + "var pageData = {\n"
                    + "    'queryImageUrl': " + quote(String.valueOf(address)) + ",\n"
                    + "    'sameSizeList': " + list.append(']') + ",\n"
                    + "    'simiNum': " + count + "\n"
                    + "};\n</script></body></html>\n";
            reply(exchange, 200, "text/html;charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        });
    }

    // one found picture in the fields the app reads
    private static String item(HttpExchange exchange, String name, BufferedImage image) {
        String url = base(exchange) + PICTURE_PATH + name;
        String host = base(exchange).substring("http://".length());
        return "{" + quote("objURL") + ":" + quote(url) + "," + quote("thumbURL") + ":" + quote(url)
                + "," + quote("fromURL") + ":" + quote(url) + "," + quote("fromPageTitle") + ":" + quote(name)
                + "," + quote("textHost") + ":" + quote(host) + "," + quote("objType") + ":" + quote("png")
                + "," + quote("width") + ":" + image.getWidth() + "," + quote("height") + ":" + image.getHeight()
                + "," + quote("fromURLHost") + ":" + quote(host) + "," + quote("flowURL") + ":" + quote(url) + "}";
    }

    // the picture at an address of this server (one of the set or an upload), or null
    private byte[] find(HttpExchange exchange, String address) {
        if (address == null || !address.startsWith(base(exchange) + "/")) {
            return null;
        }
        String path = address.substring(base(exchange).length());
        if (path.startsWith(PICTURE_PATH)) {
            return pictures.get(path.substring(PICTURE_PATH.length()));
        }
        return path.startsWith(UPLOAD_PATH) ? upload(path.substring(UPLOAD_PATH.length())) : null;
    }

    private byte[] upload(String number) {
        synchronized (uploads) {
            try {
                return uploads.get(Integer.parseInt(number));
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    private static String name(HttpExchange exchange, String prefix) {
        return exchange.getRequestURI().getPath().substring(prefix.length());
    }

    private static void serve(HttpExchange exchange, byte[] picture) throws IOException {
        if (picture == null) {
            reply(exchange, 404, "text/plain", new byte[0]);
        } else {
            reply(exchange, 200, "image/png", picture);
        }
    }

    // this server's address as the app reached it, e.g. http://127.0.0.1:40123
    private static String base(HttpExchange exchange) {
        return "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
    }

    // the decoded picture, or null for no bytes or bytes that are no picture
    private static BufferedImage image(byte[] bytes) throws IOException {
        return bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
    }

    // 8x8 average hash: the picture's grey levels averaged over an 8x8 grid, one bit per cell brighter than the mean
    private static long hash(BufferedImage image) {
        int w = image.getWidth();
        int h = image.getHeight();
        double[] cells = new double[64];
        int[] counts = new int[64];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y);
                int cell = (y * 8 / h) * 8 + x * 8 / w;
                cells[cell] += 0.299 * (rgb >> 16 & 0xff) + 0.587 * (rgb >> 8 & 0xff) + 0.114 * (rgb & 0xff);
                counts[cell]++;
            }
        }
        double mean = 0;
        for (int i = 0; i < 64; i++) {
            cells[i] /= Math.max(counts[i], 1);
            mean += cells[i] / 64;
        }
        long bits = 0;
        for (int i = 0; i < 64; i++) {
            bits = bits << 1 | (cells[i] > mean ? 1 : 0);
        }
        return bits;
    }
}
