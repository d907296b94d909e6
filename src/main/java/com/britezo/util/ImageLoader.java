package com.britezo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews. Downloads run on a small thread pool, the bitmaps are
 * kept in BitmapCache, and the views are set on the handler's thread (the main thread unless
 * setHandler gives another). Until an image arrives, and when it cannot be loaded, the view shows
 * the default image.
 */
public final class ImageLoader {
	private final int defaultResId;
	private Handler handler;
	private ExecutorService executor;

	public ImageLoader(Context context, int defaultResId) {
		this.defaultResId = defaultResId;
		this.handler = new Handler(Looper.getMainLooper());
		this.executor = Executors.newFixedThreadPool(3);
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * The view is tagged with the URL, so a view that was given another URL meanwhile (a reused
	 * list row) keeps the newer image. An empty URL shows the default image.
	 */
	public final void displayImage(final String url, final ImageView imageView) {
		if (imageView == null) {
			return;
		}
		imageView.setTag(url);
		if (!StringUtils.isNotEmpty(url)) {
			imageView.setImageResource(defaultResId);
			return;
		}
		Bitmap cached = BitmapCache.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(defaultResId);
		// After release no more downloads start; the default image stays.
		if (executor == null) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				BitmapCache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag())) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	/** Drops the cached bitmaps, so the next display loads them again. */
	public final void clearCache() {
		BitmapCache.clear();
	}

	/** Stops the pending downloads; the loader loads nothing after this. */
	public final void release() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
		}
	}

	/** Null when the URL cannot be read or is not an image. */
	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		InputStream in = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			in = connection.getInputStream();
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			Log.w("ImageLoader", "load " + url + " failed: " + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
