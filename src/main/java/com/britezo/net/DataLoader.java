package com.britezo.net;

import android.os.Handler;
import android.os.Looper;

import com.britezo.http.HttpResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with a GET on a worker thread and hands the body (read as UTF-8) or the failure
 * to the handler on the main thread.
 */
public class DataLoader {
	private static final int TIMEOUT = 15000;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private DataLoader() {
	}

	/**
	 * The byte argument is ignored; it only selects this constructor.
	 */
	public DataLoader(byte unused) {
		this();
	}

	public final void load(final String url, final HttpResponseHandler handler) {
		new Thread("DataLoader") {
			@Override
			public void run() {
				try {
					final String body = fetch(url);
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							handler.onResponse(body);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							handler.onError(e, String.valueOf(e.getMessage()));
						}
					});
				}
			}
		}.start();
	}

	/**
	 * Throws on a network failure and on any status other than 200.
	 */
	private static String fetch(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new java.io.IOException("HTTP " + code + " for " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
				return out.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
