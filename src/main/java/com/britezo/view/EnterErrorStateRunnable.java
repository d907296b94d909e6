/*
 * Runnable that puts the activity into its error state, using error_id as it reads at run time.
 */
package com.britezo.view;

final class EnterErrorStateRunnable implements Runnable {
    final VoiceSearchActivity activity;

    EnterErrorStateRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
        activity.enterStateError(activity.error_id);
	}
}
