package com.britezo.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a web page and turns it into plain text for reading aloud.
 */
public final class WebTextExtractor {
	private static WebTextExtractor instance = null;
	private static final Pattern CHARSET = Pattern.compile("charset=[\"']?([\\w-]+)", Pattern.CASE_INSENSITIVE);

	private WebTextExtractor() {
	}

	public static synchronized WebTextExtractor getInstance() {
		if (instance == null) {
			instance = new WebTextExtractor();
		}
		return instance;
	}

	/**
	 * The text of the page's body: scripts, styles and tags removed, entities for spaces, quotes,
	 * &lt; &gt; and &amp; resolved, one line per paragraph. An empty string when the page cannot be
	 * read.
	 */
	public final String extractText(String url) {
		String html = fetch(url);
		if (html == null) {
			return "";
		}
		String body = html.replaceAll("(?is)<(script|style|head)[^>]*>.*?</\\1>", "");
		body = body.replaceAll("(?i)<(br|/p|/div|/li|/h\\d|/tr)[^>]*>", "\n");
		body = body.replaceAll("(?s)<[^>]*>", "");
		body = body.replace("&nbsp;", " ").replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
		StringBuilder text = new StringBuilder();
		for (String line : body.split("\n")) {
			String trimmed = line.trim();
			if (trimmed.length() > 0) {
				text.append(trimmed).append('\n');
			}
		}
		return text.toString().trim();
	}

	/**
	 * The page as text, decoded with the charset the server or the page's meta tag names, else
	 * UTF-8. Null on failure.
	 */
	private static String fetch(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			String charset = "UTF-8";
			String contentType = connection.getContentType();
			Matcher m = CHARSET.matcher(contentType != null ? contentType : "");
			if (m.find()) {
				charset = m.group(1);
			} else {
				// The meta tag is ASCII, so a first ISO-8859-1 reading finds it in any page.
				m = CHARSET.matcher(bytes.toString("ISO-8859-1"));
				if (m.find()) {
					charset = m.group(1);
				}
			}
			return bytes.toString(charset);
		} catch (Exception e) {
			Log.w("WebTextExtractor", "read " + url + " failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
