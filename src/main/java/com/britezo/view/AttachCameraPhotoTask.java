/*
 * Copies the image at the given path into the app's temporary image file and attaches that copy to
 * the share layout when the layout is on screen. Any exception is reported to analytics and is not
 * rethrown.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.io.File;

final class AttachCameraPhotoTask implements Runnable {
	final VoiceSearchActivity activity;
	private final String imagePath;

	AttachCameraPhotoTask(VoiceSearchActivity act, String path) {
		activity = act;
		imagePath = path;
	}

	@Override
	public final void run() {
		try {
			StringUtils.copyToTempImage(imagePath);
			File cameraTempPhoto = new File(AppConstants.appDataDir, "camear_temp.png");
			// The image is attached only if the copy exists and the share layout is non-null and
			// VISIBLE (0); otherwise the copy stays unused.
			if (StringUtils.fileExists(cameraTempPhoto.getAbsolutePath()) && activity.sendWeiboLayout != null && activity.sendWeiboLayout.getVisibility() == 0) {
				activity.sendWeiboLayout.attachImage(cameraTempPhoto.getAbsolutePath());
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}
}
