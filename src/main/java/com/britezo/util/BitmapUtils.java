package com.britezo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap helpers for the avatars and icons. Each returns a new bitmap and leaves the source as it
 * was, so the caller may recycle the source afterwards.
 */
public final class BitmapUtils {

	/** The same picture with its corners rounded by the given radius in pixels. */
	public static Bitmap toRoundCorner(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		// Only the pixels inside the rounded rectangle take the picture.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** The picture scaled to size x size pixels. */
	public static Bitmap resizeBitmap(Bitmap bitmap, int size) {
		return Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	/**
	 * A box blur: each pixel becomes the mean of the pixels within radius of it, first along the
	 * rows and then along the columns. A radius below 1 gives an unchanged copy.
	 */
	public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		if (radius >= 1) {
			int[] buffer = new int[pixels.length];
			blurPass(pixels, buffer, width, height, radius, 1, width);
			blurPass(buffer, pixels, height, width, radius, width, 1);
		}
		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		output.setPixels(pixels, 0, width, 0, 0, width, height);
		return output;
	}

	/**
	 * Averages each of the lines (rows or columns) of src into dst. step is the distance between
	 * two neighbours of a line, lineStep the distance between two lines. Pixels beyond the edge
	 * count as the edge pixel.
	 */
	private static void blurPass(int[] src, int[] dst, int length, int lines, int radius, int step, int lineStep) {
		int count = radius * 2 + 1;
		for (int line = 0; line < lines; line++) {
			int start = line * lineStep;
			int a = 0, r = 0, g = 0, b = 0;
			for (int i = -radius; i <= radius; i++) {
				int p = src[start + clamp(i, length) * step];
				a += p >>> 24;
				r += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int i = 0; i < length; i++) {
				dst[start + i * step] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
				// Slides the window one pixel on: the leftmost pixel leaves, the next one enters.
				int out = src[start + clamp(i - radius, length) * step];
				int in = src[start + clamp(i + radius + 1, length) * step];
				a += (in >>> 24) - (out >>> 24);
				r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
				g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
				b += (in & 0xff) - (out & 0xff);
			}
		}
	}

	private static int clamp(int index, int length) {
		return index < 0 ? 0 : (index >= length ? length - 1 : index);
	}
}
