package com.britezo.view;

import java.util.HashSet;
import java.util.Set;

/**
 * Runs on a worker after the confirm button cleared the blacklist: writes it back from the
 * picker. Stored entries whose number is not in this list stay; numbers in the list are kept only
 * when checked. Sends message 2 when done.
 */
final class ContentRefreshRunnable implements Runnable {

	final ContentListActivity activity;

	ContentRefreshRunnable(ContentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ContentListAdapter adapter = activity.listAdapter;
		if (adapter != null && activity.database != null) {
			Set<String> shown = new HashSet<String>();
			for (int i = 0; i < adapter.getCount(); i++) {
				shown.add(adapter.numberOf(i));
			}
			for (String[] row : adapter.stored) {
				if (!shown.contains(row[1])) {
					activity.database.insert(row[0], row[1]);
				}
			}
			Set<String> added = new HashSet<String>();
			for (int i = 0; i < adapter.getCount(); i++) {
				String number = adapter.numberOf(i);
				if (adapter.checked[i] && number.length() > 0 && added.add(number)) {
					activity.database.insert(adapter.nameOf(i), number);
				}
			}
		}
		activity.handler.sendEmptyMessage(2);
	}
}
