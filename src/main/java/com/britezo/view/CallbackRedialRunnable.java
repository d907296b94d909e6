/*
 * Turns a callback or redial command into an outgoing call. The command picks which recent-call
 * pair to fetch, and that name and number are repackaged as a call command for the activity's
 * phone method.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

import org.json.JSONObject;

final class CallbackRedialRunnable implements Runnable {

	final VoiceSearchActivity activity;
	
	private final String commandJson;

	CallbackRedialRunnable(final VoiceSearchActivity activity,
			final String commandJson) {
		this.activity = activity;
		this.commandJson = commandJson;
	}

	@Override
	public final void run() {
		try {
			JSONObject jsonObject = new JSONObject(commandJson);
			String command = jsonObject.getString("command");
			String[] callNameAndNumArray = null;
			if ("callback".equals(command)) {
				// Passes 1 for callback and 2 for redial. The returned array holds the name at
				// index 0 and the number at index 1.
				callNameAndNumArray = CommonUtil.getRecentCallPair(1);
			} else if ("redial".equals(command)) {
				callNameAndNumArray = CommonUtil.getRecentCallPair(2);
			}
			String callName = callNameAndNumArray[0];
			String callNum = callNameAndNumArray[1];
			JSONObject call_obj = new JSONObject();
			call_obj.put("call_name", callName);
			call_obj.put("call_num", callNum);
			call_obj.put("call_type", "");
			call_obj.put("asr_txt", "");
			call_obj.put("command", "call");
			activity.phone(call_obj.toString());
		} catch (Exception e) {
			// Any failure, such as malformed JSON or a missing command key, is reported to
			// analytics with the stack trace.
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}
	}
}
