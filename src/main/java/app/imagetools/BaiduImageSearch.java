/*
 * Finds visually similar images through a remote image-search host, starting either from a local
 * file or from an image URL, and turns the result page into SimilarImage objects. For a file,
 * uploadImage POSTs the raw bytes, readResponse pulls a value out of the reply, and
 * extractQueryImageUrl cuts the query image address from that value. The address then goes into
 * the same list-page GET that searchByUrl builds directly. httpGet fetches the page,
 * extractResultList slices out the embedded array, and parseResults maps each entry. Both public
 * methods return an empty list, not null, when the upload or fetch fails or the page lacks the
 * expected markers.
 */
package app.imagetools;

import android.net.Uri;

import app.model.SimilarImage;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

public class BaiduImageSearch {

    /**
     * Returns null for any status other than 200. Otherwise it scans the body for the text after
     * each "page" key and returns the last such value, stripped of backslashes.
     */
    private static String readResponse(HttpURLConnection uc) throws IOException {
        if (uc.getResponseCode() != HttpURLConnection.HTTP_OK) {
            LogUtils.logDebug("===error====");
            return null;
        }
        InputStream inputStream = uc.getInputStream();
        // uploadImage asks for gzip itself, so the connection leaves a gzip body compressed.
        if ("gzip".equalsIgnoreCase(uc.getContentEncoding())) {
            inputStream = new GZIPInputStream(inputStream);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        while ((line = in.readLine()) != null) {
            buffer.append(line).append('\r');
        }
        in.close();
        // Everything before the first 'U' is skipped. Each "page" key found after that restarts
        // the copy at txt[0].
        char[] tmp = buffer.toString().toCharArray();
        int len = tmp.length;
        // txt has the body's length, so a copied value can never outgrow it.
        char[] txt = new char[len];
        int i = 0, j = 0;
        while (i < len && 'U' != tmp[i]) {
            i++;
        }
        while (i < len) {
            // i >= 4 keeps the four look-back reads inside the array. The check fires when the
            // characters just before i spell "page".
            if (i >= 4 && 'e' == tmp[i - 1] && 'g' == tmp[i - 2]
                    && 'a' == tmp[i - 3] && 'p' == tmp[i - 4]) {
                // Skips the six characters after the key before copying starts.
                i = i + 6;
                j = 0;
                // Copying stops at the next double quote or at the end of the body, and
                // backslashes are dropped, so a\/b is stored as a/b.
                while (i < len && '"' != tmp[i]) {
                    if ('\\' != tmp[i]) {
                        txt[j++] = tmp[i++];
                    } else {
                        i++;
                    }
                }
            }
            i++;
        }
        return new String(txt);
    }

    public static ArrayList<SimilarImage> searchByFile(String filename)  {
        String reback_url = null;
        // Any failure in the upload, network or file, is swallowed and leaves reback_url null,
        // which gives an empty list below.
        try {
            reback_url = uploadImage(filename);
            LogUtils.logDebug("======reback_url:"+reback_url);
        }catch (Exception e){

        }

        if (null == reback_url) {
            return new ArrayList<>();
        }
        // extractQueryImageUrl throws if the upload reply lacks "queryImageUrl=" or "&querySign".
        return extractResultList(httpGet("http://image.baidu.com/n/pc_list?queryImageUrl=" +
                extractQueryImageUrl(reback_url) + "&querySign=&word=http://img0.bdstatic.com/img/image/pcdutu-case-13.jpg&fm=result&pos=moreresize#activeTab=0"));
    }

    /**
     * Loads the whole file into an array sized by file.length(). read may return fewer bytes than
     * asked, so the loop advances offset until the array is full or the end of the stream (-1)
     * comes first. A short count then raises an IOException.
     */
    private static byte[] readFileBytes(File file) throws IOException {
        FileInputStream bufin = new FileInputStream(file);
        byte[] content = new byte[(int) file.length()];
        int offset = 0;
        // 读入多个字节到字节数组中
        int numRead = 0;
        while (offset < content.length
                && (numRead = bufin.read(content, offset, content.length
                - offset)) >= 0) {
            offset += numRead;
        }
        // 确保所有数据均被读取
        if (offset < content.length) {
            bufin.close();
            throw new IOException("Could not completely read file "
                    + file.getName());
        }
        bufin.close();
        return content;
    }

    public static ArrayList<SimilarImage> searchByUrl(String imageUrl)  {
        LogUtils.logDebug("=================url about=="+imageUrl);
        if (null == imageUrl) {
            return new ArrayList<>();
        }
        // The image URL is percent-encoded here, while the value extracted in searchByFile is
        // inserted as received.
        return extractResultList(httpGet("http://image.baidu.com/n/pc_list?queryImageUrl=" +
                Uri.encode(imageUrl) + "&querySign=&word=http://img0.bdstatic.com/img/image/pcdutu-case-13.jpg&fm=result&pos=moreresize#activeTab=0"));
    }

    private static ArrayList<SimilarImage> extractResultList(String page) {
        // A page without either marker, such as the "" httpGet returns on a failure, lists nothing.
        if (page.indexOf("sameSizeList': ") < 0 || page.indexOf("'simiNum") < 0) {
            return new ArrayList<>();
        }
        // 15 is the length of "sameSizeList': ".
        page = page.substring(page.indexOf("sameSizeList': ") + 15, page.indexOf("'simiNum")).trim();
        // After trim, the last character before the 'simiNum marker is dropped, so a text such as
        // [{...}], becomes [{...}].
        page = page.substring(0, page.length() - 1);
        return parseResults(page);
    }

    /**
     * Each array element must be a JSON object or the cast throws. A missing string key leaves
     * that field null, and getIntValue gives 0 for a missing width or height.
     */
    private static ArrayList<SimilarImage> parseResults(String json) {
        Iterator<Object> iter = JSON.parseArray(json).iterator();
        ArrayList<SimilarImage> imgList = new ArrayList<>();
        while (iter.hasNext()) {
            System.out.println("==========COME===========");
            JSONObject item = (JSONObject) iter.next();
            SimilarImage img = new SimilarImage();
            img.objUrl = (String) item.get("objURL");
            img.thumbUrl = (String) item.get("thumbURL");
            img.fromUrl = (String) item.get("fromURL");
            img.fromPageTitle = (String) item.get("fromPageTitle");
            img.textHost = (String) item.get("textHost");
            img.objType = (String) item.get("objType");
            img.width = item.getIntValue("width");
            img.height = item.getIntValue("height");
            img.fromUrlHost = (String) item.get("fromURLHost");
            img.flowUrl = (String) item.get("flowURL");
            imgList.add(img);
        }
        return imgList;
    }

    private static String extractQueryImageUrl(String json)   {

        // 14 is the length of "queryImageUrl=", and the value runs up to the first "&querySign".
        return json.substring(json.indexOf("queryImageUrl=") + 14, json.indexOf("&querySign"));
    }

    /**
     * Line breaks are dropped when lines are joined. Any exception, including the IOException that
     * getInputStream throws for an error status, returns "" instead of partial content.
     */
    private static String httpGet(String url)   {
        BufferedReader reader = null;
        StringBuilder content = new StringBuilder();
        try {
            URL serverUrl = new URL(app.util.ApiConfig.address(url));
            HttpURLConnection urlConnection = (HttpURLConnection)
                    serverUrl.openConnection();
            InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream(), "utf-8");
            reader = new BufferedReader(inputStreamReader);
            for (; ; ) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                content.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return content.toString();
    }

    /**
     * The file's name, last-modified time in milliseconds and size go in the query string, and its
     * raw bytes form the POST body, always labelled image/jpeg. All headers and setDoOutput must
     * be set before getOutputStream, which starts the request. readResponse then reads the reply
     * after the body stream is closed.
     */
    private static String uploadImage(String filename) throws IOException {
        File file = new File(filename);
        LogUtils.logDebug("======fileName:"+file.getName());
        String lastModitime = file.lastModified() + "";

        String uploadurl = "http://image.baidu.com/n/image?fr=html5&target=pcSearchImage&needJson=true&id=WU_FILE_0&name=" + Uri.encode(file.getName()) + "&type=image%2Fjpeg&lastModifiedDate=" + lastModitime + "&size=" + file.length();
        URL url = new URL(app.util.ApiConfig.address(uploadurl));
        HttpURLConnection uc = (HttpURLConnection) url.openConnection();
        uc.setRequestMethod("POST");
        uc.setRequestProperty("Content-Type", "image/jpeg");
        uc.setRequestProperty("Connection", "Keep-Alive");
        uc.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
        uc.setRequestProperty("host", "image.baidu.com");
        uc.setRequestProperty("Accept", "*/*");
        uc.setRequestProperty("Content-Length", file.length() + "");
        uc.setRequestProperty("Accept-Encoding", "gzip,deflate,sdch");
        uc.setRequestProperty("Accept-Language", "zh-CN,zh;q=0.8");
        uc.setDoInput(true);
        uc.setDoOutput(true);
        System.out.println("=====connect:" + uc.getRequestProperties());
        DataOutputStream dos = new DataOutputStream(uc.getOutputStream());
        try {
            byte[] bb = readFileBytes(file);
            dos.write(bb);
            dos.flush();
        } finally {
            dos.close();
        }
        return readResponse(uc);
    }
}
