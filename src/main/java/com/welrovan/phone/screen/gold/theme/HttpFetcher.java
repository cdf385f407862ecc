/*
 * Fetches a URL's body as text for the feed, with an optional redirect of every request to one
 * test server.
 */
package com.welrovan.phone.screen.gold.theme;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpFetcher {

	/**
	 * GETs the URL and returns its body as UTF-8 text; throws on any failure. When the system
	 * property moreapps.server is set (e.g. http://localhost:8089), it replaces the URL's scheme
	 * and host, so the feed is read from that server instead.
	 */
	public static String fetch(String url) throws IOException {
		String server = System.getProperty("moreapps.server");
		if (server != null) {
			url = server + new URL(url).getFile();
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Any status but 200 throws, so callers never get an error page as a body.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			try (InputStream in = connection.getInputStream()) {
				return AssetReader.readAll(in);
			}
		} finally {
			// Runs after success and after every throw, including the status check.
			connection.disconnect();
		}
	}
}
