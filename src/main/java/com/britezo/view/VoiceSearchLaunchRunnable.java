/*
 * Opens the voice search screen from the third guide screen and finishes that guide screen, so
 * back does not return to it.
 */
package com.britezo.view;

import android.content.Intent;

final class VoiceSearchLaunchRunnable implements Runnable {
	final VoiceSearchDelayClickListener listener;

	VoiceSearchLaunchRunnable(VoiceSearchDelayClickListener listener) {
		this.listener = listener;
	}

	public void run() {
		Intent intent = new Intent(listener.activity.context,
				VoiceSearchActivity.class);
		listener.activity.startActivity(intent);
		listener.activity.finish();
	}
}
