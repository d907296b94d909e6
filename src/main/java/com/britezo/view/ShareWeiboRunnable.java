/*
 * Runnable that captures a screenshot of the activity, skipping the capture while the send layout
 * is visible.
 */
package com.britezo.view;

import android.view.View;

import com.britezo.util.ScreenShotUtil;

final class ShareWeiboRunnable implements Runnable {
    final VoiceSearchActivity activity;

    ShareWeiboRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    public final void run() {
        if (activity.sendWeiboLayout.getVisibility() != View.VISIBLE) {
            ScreenShotUtil.captureActivityScreenshot(activity);
		}
	}
}
