/*
 * Adds the finished business-result item to the activity's chat when the handler runs it, away
 * from the search thread.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class ShowDianpingResultRunnable implements Runnable {
	final DianpingSearchThread searchThread;
	private final ChatItem dpItem;

	ShowDianpingResultRunnable(DianpingSearchThread dianpingSearchThread,
			ChatItem dpItem) {
		searchThread = dianpingSearchThread;
		this.dpItem = dpItem;
	}

	@Override
	public void run() {
		searchThread.callback.activity.addChatItemNotify(dpItem);
	}
}
