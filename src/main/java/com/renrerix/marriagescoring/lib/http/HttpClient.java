/*
 * Sends an HttpRequest to AppConfig.baseUrl plus its relative url and returns the whole response
 * body decoded as UTF-8. For POST, parameters are form-encoded as key=value pairs joined by "&",
 * with null values sent as empty. Other methods send no body and ignore the parameters. The
 * connection is disconnected whether or not the call succeeds, and an HTTP error status (400 and
 * up) makes getInputStream throw.
 */
package com.renrerix.marriagescoring.lib.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class HttpClient {

	private static HttpClient instance;

	public static synchronized HttpClient getInstance() {
		if (instance == null) {
			instance = new HttpClient();
		}
		return instance;
	}

	public String execute(HttpRequest request) throws Exception {
		URL url = new URL(com.renrerix.marriagescoring.lib.config.AppConfig.baseUrl + request.url);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			// Timeouts are in milliseconds: 40 s to connect, 35 s per read.
			conn.setConnectTimeout(40000);
			conn.setReadTimeout(35000);
			conn.setRequestMethod(request.method);
			if ("POST".equals(request.method)) {
				StringBuilder body = new StringBuilder();
				for (String[] param : request.params) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Example: the params (q, "a b") and (x, null) give q=a+b&x=.
					body.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
							.append(URLEncoder.encode(param[1] == null ? "" : param[1], "UTF-8"));
				}
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.toString().getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			return result.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
