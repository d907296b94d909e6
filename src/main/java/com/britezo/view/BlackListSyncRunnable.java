package com.britezo.view;

import com.britezo.app.BlackListEntry;
import com.britezo.app.SelectableItem;

final class BlackListSyncRunnable implements Runnable {

	final BlackListMainActivity activity;

	BlackListSyncRunnable(BlackListMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Adapter items and model.entries are matched by index, so both must have the same
		// order and at least count elements.
		final int count = activity.adapter.items.size();
		for (int i = 0; i < count; i++) {
			final SelectableItem child = (SelectableItem) activity.adapter.items.get(i);
			if (child.selected) {
				// remove every checked entry
				final BlackListEntry kid = activity.model.entries.get(i);
				activity.dbHelper.delete(kid.number);
			}
		}
		// Reloads the list after all deletes have been issued.
		new LoadBlackListThread(activity, false).start();
	}
}
