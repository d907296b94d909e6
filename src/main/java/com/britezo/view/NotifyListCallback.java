/*
 * Pull-to-refresh callback for the notify list: it shows a short toast when the SMS type count is
 * zero and then always ends the list's refresh state. onLoadMore does nothing.
 */
package com.britezo.view;

import android.widget.Toast;

import com.britezo.util.CommonUtil;

final class NotifyListCallback implements RecommendedListener {
	
	final NotifyListActivity activity;
	
	NotifyListCallback(NotifyListActivity notifyListActivity) {
		activity = notifyListActivity;
	}
	@Override
	public final void refresh() {
		if(CommonUtil.countSmsType(activity) == 0)
			Toast.makeText(activity, 2131493686, Toast.LENGTH_SHORT).show();
		activity.listView.onRefreshComplete();
	}
	@Override
	public final void onLoadMore() {
		
	}
	
}
