/*
 * Captures a screenshot of the activity when the share layout is not visible, and does nothing
 * while it is visible.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.util.ScreenShotUtil;

final class OpenWeiboLayoutTask implements Runnable {
	final VoiceSearchActivity activity;

	OpenWeiboLayoutTask(VoiceSearchActivity act) {
		activity = act;
	}

	@Override
	public final void run() {
		if (activity.sendWeiboLayout.getVisibility() != View.VISIBLE) {
			ScreenShotUtil.captureActivityScreenshot(activity);
		}
	}
}
