/*
 * Sends HTTP requests over HttpURLConnection: get and post both open their connection through
 * open(), which sets 5 s connect and 20 s read timeouts, and read the reply through execute(). get
 * logs any IOException and returns null, while post passes it on to the caller.
 */
package com.belvilor.android.framework.player.net;

import com.belvilor.android.framework.player.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求类：GET 取接口数据，POST 提交表单
 */
public class HttpRequester {

	private static final int CONNECT_TIMEOUT = 5000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * @return 响应内容，请求失败时为 null
	 */
	public static String get(String url) {
		try {
			return execute(open(url));
		} catch (IOException e) {
			LogUtil.e(e);
			return null;
		}
	}

	/**
	 * 以表单提交参数，请求失败时抛出异常
	 */
	public static String post(String url, Map<String, String> params) throws IOException {
		// Only values are URL-encoded; keys go in as given. For example, {q: "a b"} gives q=a+b,
		// and pairs are joined with & in the map's iteration order.
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (body.length() > 0)
				body.append("&");
			body.append(param.getKey()).append("=").append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection conn = open(url);
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(body.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			conn.disconnect();
			throw e;
		}
		return execute(conn);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		return conn;
	}

	private static String execute(HttpURLConnection conn) throws IOException {
		try {
			// Integer division groups status codes by hundred: 204/100 is 2 and passes, while 302
			// or 404 throw with the code and URL.
			if (conn.getResponseCode() / 100 != 2) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + conn.getURL());
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[1024 * 10];
			int n;
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
