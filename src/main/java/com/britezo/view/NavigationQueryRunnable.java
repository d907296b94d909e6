/*
 * Handles a navigation command. It echoes the recognized text into the chat with a please-wait
 * notice, sets the activity delay to 3000 ms, and asks the application for the current address,
 * which LocationCallback then receives.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class NavigationQueryRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	NavigationQueryRunnable(VoiceSearchActivity act, String commandJson) {
		activity = act;
		json = commandJson;
	}

	@Override
	public final void run() {
		try {
			JSONObject jsob = new JSONObject(json);
			String asr_txt = "";
			if (!jsob.isNull("asr_txt")) {
				asr_txt = jsob.getString("asr_txt");
			}
			// A missing, null or empty asr_txt leaves the chat untouched and requests no address;
			// parse errors are sent to analytics.
			if (StringUtils.isNotEmpty(asr_txt)) {
				String networkError = activity.getString(R.string.please_wait);
				
				activity.addChatItem("back", asr_txt);
				activity.addChatItemNotify("local", networkError);
				activity.delay = 3000;
				VoiceApplication.getInstance().getDetailsAddress(new LocationCallback(this));
			}
		}
		catch(Exception e)
		{
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}
}
