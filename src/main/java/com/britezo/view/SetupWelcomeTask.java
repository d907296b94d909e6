package com.britezo.view;

/**
 * Runs after the main screen has set up its data: on a first start without stored contacts it
 * asks for a network, or offers to load the contacts.
 */
final class SetupWelcomeTask implements Runnable {
	final VoiceSearchActivity activity;

	SetupWelcomeTask(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.checkNetWork();
	}
}
