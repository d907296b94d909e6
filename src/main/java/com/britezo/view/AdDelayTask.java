package com.britezo.view;

/**
 * Posted after a failed contact step or server check: shows the alert whose message id the
 * worker stored in savedGravity.
 */
final class AdDelayTask implements Runnable {

	final MoreViewActivity activity;

	AdDelayTask(MoreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showAlert(false);
	}
}
