/*
 * On each tap, schedules the voice search screen to open half a second later through the
 * activity's handler. Each tap posts its own launch.
 */
package com.britezo.view;

import android.view.View;

final class VoiceSearchDelayClickListener implements View.OnClickListener {
	final GuideViewActivity3 activity;

	VoiceSearchDelayClickListener(GuideViewActivity3 activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.handler.postDelayed(new VoiceSearchLaunchRunnable(this), 500L);
	}
}
