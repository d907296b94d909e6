package com.britezo.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.britezo.VoiceApplication;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

/**
 * 来电播报, on the looper it is given. Message MSG_REPORT_CALL carries the incoming number as obj;
 * it is announced as the saved contact name (or the number) in the chosen call format, as often
 * as the call repeat count says.
 */
public class ReportCallHandler extends Handler {
	static final int MSG_REPORT_CALL = 1;

	public ReportCallHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MSG_REPORT_CALL || !(msg.obj instanceof String)) {
			return;
		}
		Context context = VoiceApplication.getInstance();
		String number = (String) msg.obj;
		String text = CommonUtil.buildAnnounceText(context, SmsReceiver.contactName(context, number), number);
		if (StringUtils.isNotEmpty(text)) {
			// Keep-speaking repeats the announcement as often as the call repeat count says.
			Bundle bundle = new Bundle();
			bundle.putString("mode", TtsConstants.MODE_KEEP_SPEAKING);
			bundle.putString("msg", text);
			new TtsPlayer(context).speak(bundle);
		}
	}
}
