/*
 * Answers a request about the latest received SMS by starting a reply to its sender with the
 * stored message text. It records the command on the activity, looks up the latest sender,
 * resolves a name for it, and calls sendSmsContent. When there is no sender or no usable label, it
 * echoes the spoken text and voices the no-messages tip instead.
 */
package com.britezo.view;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.AsrManager;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import org.json.JSONObject;

final class SmsContentSendRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String json;

	SmsContentSendRunnable(final VoiceSearchActivity activity, final String json) {
		this.activity = activity;
		this.json = json;
	}

	@Override
	public final void run() {
		try {
			String user_name = "";
			String user_phone = "";
			String asr_txt = "";
			JSONObject jsonObject = new JSONObject(this.json);
			String command = jsonObject.getString("command");
			activity.command_type = command;
			if (!jsonObject.isNull("asr_txt")) {
				asr_txt = jsonObject.getString("asr_txt");
			}
			String sms_from = CommonUtil.getLatestSmsSender();
			if (!StringUtils.isNotEmpty(sms_from)) {
				String noMessagesTip = activity
						.getString(R.string.str_noMessagesTip);
				activity.addChatItem("back", asr_txt);
				activity.addChatItemVoiceNotify("local", noMessagesTip);
			} else {
				if (StringUtils.isNotEmpty(sms_from)) {
					AsrManager.getInstance();
					String[] arr = AsrManager
							.getNameAndNumber(sms_from);
					user_name = arr[0];
					user_phone = arr[1];
					// A non-empty contact name replaces the phone value, so the label prefers the
					// name and falls back to the number.
					if (StringUtils.isNotEmpty(user_name)) {
						user_phone = user_name;
					}
					if (!StringUtils.isNotEmpty(user_phone)) {
						String noMessagesTip = activity
								.getString(R.string.str_noMessagesTip);
						activity.addChatItem("back", asr_txt);
						
						activity.addChatItemVoiceNotify("local", noMessagesTip);
						return;
					}
					// The raw sender string, not the looked-up number, is passed as the recipient,
					// with saveSmsContent as the body.
					activity.sendSmsContent(user_phone, sms_from,
							activity.saveSmsContent);
				}
			}
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
					"VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
	}

}
