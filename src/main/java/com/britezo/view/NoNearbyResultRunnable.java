/*
 * Posted when the business search finds nothing; it adds a spoken notice built from a fixed prefix
 * plus the activity's callName.
 */
package com.britezo.view;

final class NoNearbyResultRunnable implements Runnable {
	final DianpingSearchThread searchThread;

	NoNearbyResultRunnable(DianpingSearchThread dianpingSearchThread) {
		searchThread = dianpingSearchThread;
	}

	@Override
	public void run() {
		searchThread.callback.activity.addChatItemVoiceNotify("local", "未找到附近的"
				+ searchThread.callback.activity.callName);
	}
}
