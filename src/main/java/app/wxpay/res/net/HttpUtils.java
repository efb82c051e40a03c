package app.wxpay.res.net;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import app.util.ApiConfig;
import app.util.Logger;

/**
 * The app's one HTTP helper. get and post return the body, or "" on any failure (callers compare
 * with "" by reference); postMultipart returns null on a reply other than 200.
 */
public class HttpUtils {
	/**
	 * Milliseconds, used for both connect and read, so each phase gives up after 15 s.
	 */
	static final int TIMEOUT = 15000;

	public static String get(String url) {
		try {
			HttpURLConnection conn = open(url, "GET");
			return read(conn);
		} catch (IOException e) {
			Logger.log(e.toString());
			return "";
		}
	}

	// form-urlencoded POST of params ("a=1&b=2")
	public static String post(String url, String params) {
		try {
			HttpURLConnection conn = open(url, "POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
			// params must already be URL-encoded; they are sent as given, as UTF-8 bytes.
			conn.getOutputStream().write(params.getBytes("utf-8"));
			return read(conn);
		} catch (IOException e) {
			Logger.log(e.toString());
			return "";
		}
	}

	/**
	 * multipart/form-data POST: params are text fields, files map a field name to a local path.
	 */
	public static String postMultipart(String url, Map<String, String> params, Map<String, String> files) throws IOException {
		// The boundary must not occur inside any part; the time makes it differ between requests.
		String boundary = "----" + System.currentTimeMillis();
		HttpURLConnection conn = open(url, "POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Each part is the delimiter line, its header, a blank line, the value and a CRLF.
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
					+ "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("utf-8"));
		}
		for (Map.Entry<String, String> file : files.entrySet()) {
			File f = new File(file.getValue());
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
					+ "\"; filename=\"" + f.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("utf-8"));
			InputStream in = new FileInputStream(f);
			copy(in, out);
			in.close();
			out.write("\r\n".getBytes("utf-8"));
		}
		// The closing delimiter ends with two dashes, which tells the server no part follows.
		out.write(("--" + boundary + "--\r\n").getBytes("utf-8"));
		out.flush();
		// Unlike get and post, a reply other than 200 gives null here, and an IOException reaches
		// the caller.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return null;
		}
		return read(conn);
	}

	private static HttpURLConnection open(String url, String method) throws IOException {
		// the server address setting again, at call time: addresses kept in static fields follow it too
		HttpURLConnection conn = (HttpURLConnection) new URL(ApiConfig.address(url)).openConnection();
		conn.setRequestMethod(method);
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		// A reply other than 200 gives "" and its body is not read.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return "";
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		InputStream in = conn.getInputStream();
		copy(in, body);
		in.close();
		conn.disconnect();
		// Decoded as UTF-8, whatever charset the reply declares.
		return body.toString("utf-8");
	}

	private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
		// Copies until end of stream, 8 KB at a time; neither stream is closed here.
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
	}
}
