/*
 * ChatItem holding the DianpingSearchThread that built it; its save() override stores nothing.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class DianpingResultItem extends ChatItem {
	final DianpingSearchThread searchThread;

	DianpingResultItem(DianpingSearchThread dianpingSearchThread) {
		searchThread = dianpingSearchThread;
	}

	@Override
	public void save() {
	}
}
