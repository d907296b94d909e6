package com.britezo.view;

final class FinishTask implements Runnable {
	
	final MoreViewActivity activity;
	
	FinishTask(MoreViewActivity moreViewActivity) {
		activity = moreViewActivity;
	}
	/**
	 * Posted to restart the contact load in the activity; does nothing else.
	 */
	@Override
	public final void run() {
		activity.startContactLoad();
	}
	
}
