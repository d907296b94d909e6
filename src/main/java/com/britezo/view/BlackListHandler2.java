/*
 * Rebuilds the blacklist view on the Handler's thread: message 1 hides loadingView and sets a new
 * BlackListAdapter, stored in activity.adapter where BlackListSyncRunnable reads it; message 2
 * runs refreshData first, then sets a new adapter and expands group 0.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BlackListHandler2 extends Handler{

	final BlackListMainActivity activity;
	
	BlackListHandler2(BlackListMainActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 1) {
			activity.loadingView.setVisibility(View.INVISIBLE);
			activity.listView.setAdapter(activity.adapter = new BlackListAdapter(
					activity, activity));
		}
		if (msg.what == 2) {
			activity.refreshData();
			activity.listView.setAdapter(activity.adapter = new BlackListAdapter(
					activity, activity));
			activity.listView.expandGroup(0);
		}
	}

}
