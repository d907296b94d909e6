package com.britezo.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.britezo.VoiceApplication;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

/**
 * 来电播报, on the looper it is given. Message MSG_REPORT_CALL carries the incoming number as obj;
 * it is announced as the saved contact name (or the number) in the chosen call format.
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
			TtsPlayer.speak(context, text);
		}
	}
}
