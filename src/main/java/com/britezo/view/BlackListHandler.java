/*
 * Handler that refreshes the blacklist screen on message 1: it shows either the empty view or the
 * list, hands the adapter a copy of the model's entries, then tells the activity the list changed.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;

import com.britezo.app.BlackListEntry;

final class BlackListHandler extends Handler {
    final BlackListActivity activity;

    BlackListHandler(BlackListActivity activity) {
        super();
        this.activity = activity;
	}

	@Override
    public final void handleMessage(Message msg) {
        // Any other message code is ignored.
        if (msg.what == 1) {
            if (activity.model.entries.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
                ArrayList<BlackListEntry> items = new ArrayList<BlackListEntry>();
                // copy the entries under the lock so the adapter gets a stable snapshot
                synchronized (activity.lock) {
                    for (BlackListEntry item : activity.model.entries) {
                        items.add(item);
					}
				}
                activity.adapter.setItems(items);
                activity.adapter.notifyDataSetChanged();
			}
            // Runs in both branches, after the views and adapter have been updated.
            activity.onListChanged();
		}
	}
}
