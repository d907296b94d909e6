/*
 * Shows the SMS hint as a chat entry and queues a spoken entry that prefixes it with the common
 * error-code text. It then posts MSG_READ_LATEST with arg1 set to 1 to the activity's SMS handler,
 * which processes it later on that handler's looper.
 */
package com.britezo.view;

import android.os.Message;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.event.SmsInboxHandler;
import com.britezo.util.CommonUtil;

final class SmsHandlerNotifyRunnable implements Runnable {
	final VoiceSearchActivity activity;

	SmsHandlerNotifyRunnable(final VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			String tv_sms_hint_text = activity.getString(R.string.str_sms_hint_text);
			String notify_err_code = activity
					.getString(R.string.str_read_common_errorcode);
			String speakTips = notify_err_code + tv_sms_hint_text;
			activity.addChatItem("back", tv_sms_hint_text);
			activity.addChatItemNotify("local", speakTips);
			Message msg = new Message();
			msg.arg1 = 1;
			msg.what = SmsInboxHandler.MSG_READ_LATEST;
			activity.smsHandler.sendMessage(msg);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity",
					CommonUtil.stackTraceToString(e));
		}
	}
}
