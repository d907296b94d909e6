/*
 * Composes bitmaps for sharing. createShareImage draws two strings onto the microphone drawable,
 * scaling positions and sizes from a 450-pixel-wide layout. It writes the result to temp.png in
 * the app data directory and returns it. captureActivityScreenshot stacks a 110-pixel white banner
 * of logo, QR code and text images above the activity window with the status bar cut off. It
 * writes that result to the same path on a worker thread. Both methods report exceptions through
 * the analytics tracker instead of throwing.
 */
package com.britezo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏生成分享图片  
 */
public final class ScreenShotUtil {
	/**
	 * Overwritten from the default display on each captureActivityScreenshot call and read only
	 * there.
	 */
	private static int screenWidth;
	private static int screenHeight;

	/**
	 * 根据原图生成分享图
	 * 
	 * @param context
	 * @param firstText
	 * @param secondText
	 * @return Bitmap
	 */
	@SuppressLint("ResourceAsColor")
	public static Bitmap createShareImage(Context context, String firstText,
			String secondText) {
		Bitmap resultBitmap = null;
		try {
			Bitmap srcBitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.microphone);
			// Blank bitmap matching the drawable's size and config; the drawable is copied in
			// first so the text lands on top.
			resultBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
					srcBitmap.getHeight(), srcBitmap.getConfig());
			// Scale from the 450-pixel design width: a 900-pixel source gives ratio 2, so the
			// first text is 36 px at (234, 342).
			float ratio = srcBitmap.getWidth() / 450.0f;

			Canvas canvas = new Canvas(resultBitmap);
			canvas.drawBitmap(srcBitmap, 0, 0, null);
			Paint paint = new Paint();
			paint.setFakeBoldText(true);
			paint.setColor(Color.rgb(82, 246, 109));
			paint.setTextSize(18.0f * ratio); // 字体大小
			canvas.drawText(firstText, 117 * ratio, 171 * ratio, paint);

			// Font size shrinks with text length: 6 characters give 132/6 = 22, which becomes 44
			// px at ratio 2; the int cast drops fractions, so 5 characters give 26.
			float var = 132.0f / secondText.length();
			int fontSize = (int) var;
			paint.setFakeBoldText(false);
			paint.setTextSize(fontSize * ratio); // 字体大小
			canvas.drawText(secondText, 334 * ratio, 169 * ratio, paint);

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

			String saveFilePath = AppConstants.appDataDir + File.separator
					+ "temp.png";

			// Written with JPEG compression at quality 100; file errors are only printed, and the
			// bitmap is returned whether or not the write succeeded.
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(saveFilePath);
				resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
				out.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
			// A failure after resultBitmap exists, such as a null secondText at the length call,
			// returns the partly drawn, unsaved bitmap; an earlier failure returns null.
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "ScreenShot", CommonUtil.stackTraceToString(e));
		}
		return resultBitmap;
	}

	/**
	 * 保存Activity的截屏
	 * 
	 * @param act
	 * @return void
	 */
	public static void captureActivityScreenshot(Activity act) {
		try {
			screenWidth = act.getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = act.getWindowManager().getDefaultDisplay()
					.getHeight();

			Bitmap logoBm = BitmapFactory.decodeResource(act.getResources(),
					R.drawable.dd_logo);
			Bitmap qrcodeBm = BitmapFactory.decodeResource(act.getResources(),
					R.drawable.qrcode_voice);
			Bitmap textBm = BitmapFactory.decodeResource(act.getResources(),
					R.drawable.text);

			// Free width is split into six gaps. Width 720 with logo 100, text 200 and QR 110
			// leaves 310, so leftRight is 51. The logo then sits at x 51, the QR code at 100 + 153
			// = 253 and the text at 100 + 255 + 110 = 465, each centred in the 110-pixel height.
			int leftRight = (screenWidth - logoBm.getWidth() - textBm.getWidth() - qrcodeBm
					.getWidth()) / 6;

			Bitmap newBitmap = Bitmap.createBitmap(screenWidth, 110,
					Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(newBitmap);
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(logoBm, leftRight, (110 - logoBm.getHeight()) / 2, null);
			canvas.drawBitmap(qrcodeBm, logoBm.getWidth() + leftRight * 3,
					(110 - qrcodeBm.getHeight()) / 2, null);
			canvas.drawBitmap(textBm, logoBm.getWidth() + leftRight * 5
					+ qrcodeBm.getWidth(), (110 - textBm.getHeight()) / 2, null);
			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();

			// The whole decor view is rendered through its drawing cache; the crop below is made
			// before destroyDrawingCache releases it.
			View cv = act.getWindow().getDecorView();
			cv.setDrawingCacheEnabled(true);
			cv.buildDrawingCache();
			Bitmap bmp = cv.getDrawingCache();

			Rect frame = new Rect();
			act.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
			// frame.top is taken as the status bar height, and cropping from there to the screen
			// height removes it: height 1280 with top 50 gives a 1230-pixel crop.
			int statusBarHeight = frame.top;
			int titleHeight = screenHeight - statusBarHeight;

			Bitmap cutBitmap = Bitmap.createBitmap(bmp, 0, statusBarHeight,
					screenWidth, titleHeight);
			cv.destroyDrawingCache();

			// Height is banner plus crop, using the crop's pixel config; the banner is drawn at y
			// 0 and the crop directly below it.
			Bitmap shotBitmap = Bitmap.createBitmap(newBitmap.getWidth(),
					(newBitmap.getHeight() + cutBitmap.getHeight()),
					cutBitmap.getConfig());
			Canvas canvas1 = new Canvas(shotBitmap);
			canvas1.drawBitmap(newBitmap, 0, 0, null);
			canvas1.drawBitmap(cutBitmap, 0, newBitmap.getHeight(), null);
			canvas1.save(Canvas.ALL_SAVE_FLAG);
			canvas1.restore();

			StringUtils.getSaveDataDir();
			String saveFilePath = AppConstants.appDataDir + File.separator + "temp.png";
			// Saving happens on a separate thread; the caller checks the file next, so this waits
			// until it is written.
			SaveBitmapThread saveFileTask = new SaveBitmapThread(saveFilePath, shotBitmap);
			saveFileTask.start();
			saveFileTask.join();
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "ScreenShot", CommonUtil.stackTraceToString(e));
		}
	}
}
