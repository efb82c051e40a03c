// Stand-in for the AI server the app sends a picture and a painted mask to (http://203.0.113.10:5003/ai_repaint, as
// AiRepaintRequestTask calls it). It takes the multipart fields "image" and "mask" (white = painted), fills the painted
// pixels from their surroundings with OpenCV's inpainting (org.openpnp:opencv, Photo.inpaint, Navier-Stokes) and answers with the
// repainted picture as PNG, Base64-encoded, as the body. A picture or mask it cannot read gets 400 and no body.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.opencv.core.Mat;
import org.opencv.core.MatOfByte;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class AiService extends Service {
    // how far around a painted pixel the inpainting looks, in pixels
    static final double RADIUS = 5;

    @Override
    void mount(HttpServer http) {
        on(http, "/ai_repaint", exchange -> {
            nu.pattern.OpenCV.loadLocally(); // once; the natives are loaded only when the service is first asked
            Map<String, byte[]> parts = multipart(exchange);
            Mat image = decode(parts.get("image"), Imgcodecs.IMREAD_COLOR);
            Mat mask = decode(parts.get("mask"), Imgcodecs.IMREAD_GRAYSCALE);
            if (image == null || mask == null || !image.size().equals(mask.size())) {
                reply(exchange, 400, "text/plain", new byte[0]);
                return;
            }
            Imgproc.threshold(mask, mask, 127, 255, Imgproc.THRESH_BINARY);
            Mat repainted = new Mat();
            Photo.inpaint(image, mask, repainted, RADIUS, Photo.INPAINT_NS);
            MatOfByte png = new MatOfByte();
            Imgcodecs.imencode(".png", repainted, png);
            reply(exchange, 200, "text/plain", Base64.getEncoder().encode(png.toArray()));
        });
    }

    private static Mat decode(byte[] bytes, int flags) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        Mat mat = Imgcodecs.imdecode(new MatOfByte(bytes), flags);
        return mat.empty() ? null : mat;
    }

    // the parts of a multipart/form-data body, by field name
    private static Map<String, byte[]> multipart(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        int at = type.indexOf("boundary=");
        byte[] body = readAll(exchange.getRequestBody());
        if (at < 0) {
            return parts;
        }
        byte[] delimiter = ("--" + type.substring(at + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length + 2; // after the delimiter's CRLF
            int next = indexOf(body, delimiter, headersStart);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String field = headers.substring(name + 6, headers.indexOf('"', name + 6));
                int from = headersEnd + 4;
                byte[] content = new byte[next - 2 - from]; // the part ends with CRLF before the next delimiter
                System.arraycopy(body, from, content, 0, content.length);
                parts.put(field, content);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
