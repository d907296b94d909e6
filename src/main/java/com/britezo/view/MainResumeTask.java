package com.britezo.view;

/**
 * The part of resuming the main screen that may wait: it gives the location lookup a few
 * seconds to find the city. It runs off the main thread.
 */
final class MainResumeTask implements Runnable {
	final VoiceSearchActivity activity;

	MainResumeTask(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.checkLocation();
	}
}
