/*
 * Runnable for the activity's handler that handles a failed weather lookup. It speaks the weather
 * error string in the chat, then reports the exception's stack trace to analytics under the
 * VoiceSearchActivity page name.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

final class ErrorReportTask implements Runnable {
	private final Exception e;
	final WeatherSearchTask owner;
	
	ErrorReportTask(WeatherSearchTask owner, Exception e) {
		this.owner = owner;
		this.e = e;
	}
	
	@Override
	public final void run() {
		owner.activity.addChatItemVoiceNotify("local", owner.activity.getString(R.string.voice_weather_error));
		AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
	}
}
