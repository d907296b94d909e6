package com.britezo.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.FileOutputStream;

/**
 * Writes a bitmap to a PNG file on a thread of its own. A failure is only logged.
 */
final class SaveBitmapThread extends Thread {
	private final String path;
	private final Bitmap bitmap;

	SaveBitmapThread(String path, Bitmap bitmap) {
		this.path = path;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (Exception e) {
			Log.e("SaveBitmapThread", "save " + path + " failed: " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
