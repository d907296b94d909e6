/*
 * Content observer for the notify list: on any change it reloads the SMS history into the
 * activity, hands the new list to the adapter and refreshes the views. Any exception is caught
 * rather than rethrown, and its stack trace text is sent through the analytics page tracker.
 */
package com.britezo.view;

import android.database.ContentObserver;
import android.os.Handler;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

final class NotifyContentObserver extends ContentObserver {
	
	final NotifyListActivity activity;
	
	NotifyContentObserver(NotifyListActivity notifyListActivity, Handler handler) {
		super(handler);
		activity = notifyListActivity;
	}
	@Override
	public final void onChange(boolean selfChange) {
		try {
			activity.items = CommonUtil.loadSmsHistory(activity);
			activity.adapter.setItems(activity.items);
			activity.adapter.notifyDataSetChanged();
			return;
		} catch(Exception exception) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "TodayLatestFragment", CommonUtil.stackTraceToString(exception));
		}
		return;
	}
	
}
