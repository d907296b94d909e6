/*
 * Opens the voice search screen from the first guide screen and finishes it. When withWakeup is
 * set the intent carries the "WAKEUP_COMMAND" action; otherwise it has no action.
 */
package com.britezo.view;

import android.content.Intent;

final class WakeupVoiceSearchRunnable implements Runnable {
	final GuideViewActivity activity;
	private final boolean withWakeup;

	WakeupVoiceSearchRunnable(GuideViewActivity activity, boolean withWakeup) {
		this.activity = activity;
		this.withWakeup = withWakeup;
	}

	public void run() {
		Intent intent = new Intent();
		intent.setClass(activity, VoiceSearchActivity.class);
		if (withWakeup){
			intent.setAction("WAKEUP_COMMAND");
		}
		this.activity.startActivity(intent);
		this.activity.finish();
	}
}
