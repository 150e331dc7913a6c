/*
 * Sends one blocking HTTP GET and returns the whole body as UTF-8 text; on Android it cannot run
 * on the main thread, and an error status or a timeout surfaces as an IOException.
 */
package com.evvavio.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class EvvaVioHttpUtils {

	// GET请求，参数编码后放入query，返回响应内容
	public static String httpGet(String url, Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// A null value is sent as empty, e.g. {a=null} gives "?a="; keys and values are
			// URL-encoded, so a space becomes +.
			String value = entry.getValue() == null ? "" : entry.getValue();
			// The first pair gets ?, later ones &, in the map's own iteration order.
			query.append(query.length() == 0 ? "?" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
					.append("=").append(URLEncoder.encode(value, "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url + query).openConnection();
		// Ten seconds each for connecting and for reading.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			// Runs whether reading succeeded or threw, so the connection is always released.
			connection.disconnect();
		}
	}
}
