/*
 * Opens a contact's page from a command's call_num. Every "num" substring is removed, the rest is
 * appended to the contacts people content URI, and that URI is viewed with ACTION_VIEW.
 */
package com.britezo.view;

import android.content.Intent;
import android.net.Uri;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class OpenContactRunnable implements Runnable {

	final VoiceSearchActivity activity;

	private final String commandJson;

	OpenContactRunnable(final VoiceSearchActivity activity,
			final String commandJson) {
		this.activity = activity;
		this.commandJson = commandJson;
	}

	@Override
	public final void run() {
		try {
			String callNum = "";
			JSONObject jsonObject = new JSONObject(commandJson);
			if (!jsonObject.isNull("call_num")) {
				callNum = jsonObject.getString("call_num");
			}
			String match_text = "";
			if (StringUtils.isNotEmpty(callNum)) {
				match_text = callNum.replace("num", "");
			}
			if (StringUtils.isNotEmpty(match_text)) {
				Intent intentCall = new Intent(Intent.ACTION_VIEW);
				intentCall.setData(Uri.parse("content://contacts/people/"
						+ match_text));
				activity.startActivity(intentCall);
			}
		} catch (Exception e) {
			// A failure to start the activity, such as no activity matching the intent, also lands
			// here.
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}
	}
}
