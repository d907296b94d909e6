/*
 * Turns a gallery pick result into an attachment. It resolves the returned URI to a file path
 * through the media store, copies that file into the temporary image, and attaches the copy when
 * the share layout is visible. Failures are reported to analytics.
 */
package com.britezo.view;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.io.File;

final class PickedImageResultTask implements Runnable {
	final VoiceSearchActivity activity;
	private final Intent intent;

	PickedImageResultTask(VoiceSearchActivity act, Intent data) {
		activity = act;
		intent = data;
	}

	@Override
	public final void run() {
		Cursor cursor = null;
		try {
			Uri selectedImageUri;
			// A result with no data URI, no cursor, or an empty cursor falls through to the
			// finally block without attaching anything.
			if ((selectedImageUri = intent.getData()) != null) {
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				cursor = activity.managedQuery(selectedImageUri, filePathColumn, null, null, null);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						String image_path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
						if (StringUtils.fileExists(image_path)) {
							StringUtils.copyToTempImage(image_path);
							File cameraTempPhoto = new File(AppConstants.appDataDir, "camear_temp.png");
							if (StringUtils.fileExists(cameraTempPhoto.getAbsolutePath())) {
								if (activity.sendWeiboLayout != null && activity.sendWeiboLayout.getVisibility() == 0) {
									activity.sendWeiboLayout.attachImage(cameraTempPhoto.getAbsolutePath());
								}
								// The early returns still run the finally block, so the
								// cursor-closing rule below applies on every path.
								return;
							}
						} else {
							return;
						}
					}
			    }
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		} finally {
			// managed cursors are closed by the activity on newer platforms
			if (Integer.parseInt(Build.VERSION.SDK) < 14 && cursor != null) {
				cursor.close();
			}
		}
	}
}
