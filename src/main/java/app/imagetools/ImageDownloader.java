/*
 * Fetches remote images either as a decoded Bitmap held in memory or as raw bytes streamed to a
 * file, and each method reports failure through a null or false result instead of an exception.
 */
package app.imagetools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {


    /**
     * Synchronized on the class, so concurrent callers download one at a time. Any status other
     * than 200 returns null. Exceptions are swallowed, and a body that is not a decodable image
     * also leaves null.
     */
    public static synchronized Bitmap downloadBitmap(String url) {
        org.apache.http.client.HttpClient client = new org.apache.http.impl.client.DefaultHttpClient();
        org.apache.http.client.methods.HttpGet getRequest = new org.apache.http.client.methods.HttpGet(url);
        Bitmap bitmap = null;
        try {
            HttpResponse response = client.execute(getRequest);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                return null;
            }

            // The whole body is buffered before decoding, so memory use grows with the image size.
            byte[] bytes = org.apache.http.util.EntityUtils.toByteArray(response.getEntity());
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch (Exception e) {
        }

        return bitmap;
    }

    /**
     * Copies the response in 512-byte chunks. Returns true only after every chunk is written and
     * flushed, and false on any exception.
     */
    public static boolean downloadToFile(String url, File destFile) {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL myUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myUrl.openConnection();
            is = conn.getInputStream();
            fos = new FileOutputStream(destFile);
            byte[] buf = new byte[512];
            int ch = -1;
            while ((ch = is.read(buf)) != -1) {
                fos.write(buf, 0, ch);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here on every path, and close failures are ignored.
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }

        return false;

    }
}
