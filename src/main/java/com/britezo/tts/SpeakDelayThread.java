/*
 * Replays the current text of a CloudSpeechProxy after a two-second pause, started from its
 * onCompleted while more playbacks are due. Because the proxy is passed as listener again, the
 * next completion runs onCompleted once more.
 */
package com.britezo.tts;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

final class SpeakDelayThread extends Thread {

	final CloudSpeechProxy owner;

	SpeakDelayThread(CloudSpeechProxy cloudSpeechProxy) {
		super();
		owner = cloudSpeechProxy;
	}

	@Override
	public final void run() {
		// A failed sleep is logged and tracked, and speech still restarts, only without the full
		// pause.
		try {
			sleep(2000L);
		} catch (Exception e) {
			Log.i(CloudSpeechProxy.TAG, "e" + e.getMessage());
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), CloudSpeechProxy.TAG, CommonUtil.stackTraceToString(e));
		}
		try {
			CloudSpeechProxy.synthesizer.startSpeaking(owner.speakContent, owner);
		} catch (Exception e) {
			Log.i(CloudSpeechProxy.TAG, "e" + e.getMessage());
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), CloudSpeechProxy.TAG, CommonUtil.stackTraceToString(e));
		}
	}
}
