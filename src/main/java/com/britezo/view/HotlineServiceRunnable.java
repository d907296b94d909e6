/*
 * Handles a hotline service answer by reading the service name, the phone and the serv value. It
 * always passes the name and phone to textToSpeech, then either offers a cancel-call prompt or
 * shows a list of hotline entries.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class HotlineServiceRunnable implements Runnable {

	final VoiceSearchActivity activity;

	private final String commandJson;

	HotlineServiceRunnable(final VoiceSearchActivity activity,
			final String commandJson) {
		this.activity = activity;
		this.commandJson = commandJson;
	}

	@Override
	public final void run() {
		try {
			String serv_name = "";
			String serv_phone = "";
			String serv_array = "";
			boolean need_more_serv = false;
			JSONObject jsonObject = new JSONObject(commandJson);
			if (!jsonObject.isNull("serv_name")) {
				serv_name = jsonObject.getString("serv_name");
			}
			if (!jsonObject.isNull("serv_phone")) {
				serv_phone = jsonObject.getString("serv_phone");
			}
			if (!jsonObject.isNull("serv")) {
				serv_array = jsonObject.getString("serv");
			}
			// need_more_serv is true only when serv is exactly the text "[]". In that case the
			// single service is announced and a cancel option is shown. Otherwise the serv text,
			// possibly empty, goes to showHotlineCallList.
			if (StringUtils.isNotEmpty(serv_array) && "[]".equals(serv_array)) {
				need_more_serv = true;
			}
			activity.textToSpeech(serv_name, serv_phone);
			if (need_more_serv) {
				String tts_msg = activity.getString(R.string.str_isCallAHS)
						+ serv_name;
				String speakMsg = activity.getString(R.string.str_serv_start)
						+ serv_name;
				activity.addChatItem("back", tts_msg);
				activity.addChatItemNotify("local", speakMsg);
				// delay grows by 2000 on top of its current value rather than being reset.
				activity.delay = activity.delay + 2000L;
				activity.showCancelCall(serv_name, serv_phone);
			} else {
				activity.showHotlineCallList(serv_name, serv_array);
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}
	}
}
