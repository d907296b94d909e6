/*
 * Posted when parsing the business search reply fails; it adds a fixed failure notice to the chat
 * and sends the exception's stack trace to analytics under the VoiceSearchActivity page.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

import org.json.JSONException;

final class SearchFailedRunnable implements Runnable {
	final DianpingSearchThread searchThread;
	private final JSONException e;

	SearchFailedRunnable(DianpingSearchThread dianpingSearchThread,
			JSONException e) {
		searchThread = dianpingSearchThread;
		this.e = e;
	}

	@Override
	public void run() {
		searchThread.callback.activity.addChatItemVoiceNotify("local", "查找失败");

		AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                "VoiceSearchActivity",
                CommonUtil.stackTraceToString(e));
	}
}
