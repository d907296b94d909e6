package com.britezo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Image files for sharing.
 */
public final class ImageUtils {

	/** The picture in the file; null when the file holds no image it can decode. */
	public static Bitmap decodeBitmap(String path) throws FileNotFoundException {
		InputStream in = new FileInputStream(path);
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Saves the image at the URL into the app folder and returns the file's path, or null when the
	 * URL is empty or the download fails. The file is named after the URL's hash code, so the same
	 * URL always lands in the same file.
	 */
	public static String downloadImage(String url) {
		if (!StringUtils.isNotEmpty(url)) {
			return null;
		}
		File file = new File(StringUtils.getSaveDataDir(), "share_" + Integer.toHexString(url.hashCode()) + ".png");
		HttpURLConnection connection = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			in = connection.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file.getPath();
		} catch (IOException e) {
			Log.w("ImageUtils", "download " + url + " failed: " + e);
			file.delete();
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
