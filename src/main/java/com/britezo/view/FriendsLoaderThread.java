package com.britezo.view;

import com.britezo.app.AppState;

/**
 * Waits (up to 15 s) for the friend fetch started at sign-in to finish, then tells the screen to
 * show the list.
 */
final class FriendsLoaderThread extends Thread {

	private static final long WAIT_MS = 15000L;
	private static final long STEP_MS = 200L;

	final FriendsActivity activity;

	FriendsLoaderThread(FriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		long waited = 0;
		while (!AppState.getInstance().friendsLoaded && waited < WAIT_MS && !activity.isFinishing()) {
			try {
				Thread.sleep(STEP_MS);
			} catch (InterruptedException e) {
				break;
			}
			waited += STEP_MS;
		}
		activity.handler.sendEmptyMessage(0);
	}
}
