/*
 * Speaks one message through a new TtsPlayer built on the scheduler's context, passing mode and
 * text in a Bundle; any exception is reported to the analytics tracker.
 */
package com.britezo.util;

import android.os.Bundle;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;

// 语音播报任务
final class TtsMessageTask implements Runnable {
	private final String message;
	final HourlyChimeScheduler receiver;

	TtsMessageTask(HourlyChimeScheduler receiver, String message) {
		this.receiver = receiver;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			Bundle args = new Bundle();
			args.putString("mode", TtsConstants.MODE_SPEAK);
			args.putString("msg", message);
			// The context is read from the receiver when run executes, not when the task is
			// created.
			TtsPlayer ttsPlayer = new TtsPlayer(this.receiver.context);
			ttsPlayer.speak(args);

		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "NowTimeReceiver", CommonUtil.stackTraceToString(e));
		}
	}

}
