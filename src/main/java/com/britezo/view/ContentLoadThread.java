package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

/**
 * Fills the picker's entries from the chosen source (0 call log, 1 SMS inbox, 2 contacts) off the
 * UI thread, then sends message 1.
 */
final class ContentLoadThread extends Thread {

	final ContentListActivity activity;
	private final int type;

	ContentLoadThread(ContentListActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public final void run() {
		try {
			switch (type) {
			case 0:
				ContentListActivity.loadCallLog(activity);
				break;
			case 1:
				activity.loadSmsInbox();
				break;
			case 2:
				ContentListActivity.loadContacts(activity);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "ContentListActivity",
					CommonUtil.stackTraceToString(e));
		}
		activity.handler.sendEmptyMessage(1);
	}
}
