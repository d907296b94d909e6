/*
 * Runnable whose run does nothing; it only holds the activity reference.
 */
package com.britezo.view;

final class EmptyRunnable implements Runnable {
    final VoiceSearchActivity activity;

    EmptyRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
	}
}
