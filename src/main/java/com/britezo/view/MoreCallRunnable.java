package com.britezo.view;

/**
 * The more-contacts task kept by the activity beside its weather, call and hotline tasks.
 * Like them it has nothing left to do when run: the contact choice list is shown by
 * dealWithListPhoneRecord.
 */
final class MoreCallRunnable implements Runnable {
	final VoiceSearchActivity activity;

	MoreCallRunnable(VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
	}
}
