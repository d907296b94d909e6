/*
 * Moves from the first guide screen to the second and finishes the first, so back does not return
 * to it.
 */
package com.britezo.view;

import android.content.Intent;

final class GuideNextRunnable implements Runnable {
	final GuideViewActivity activity;

	GuideNextRunnable(GuideViewActivity activity) {
		this.activity = activity;
	}

	public void run() {
		Intent intent = new Intent();
		intent.setClass(this.activity, GuideViewActivity2.class);
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
