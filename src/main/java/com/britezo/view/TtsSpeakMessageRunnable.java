/*
 * Speaks one plain message through a new TtsPlayer in speak mode, passing the activity's
 * isNeedInBth; errors go to analytics.
 */
package com.britezo.view;

import android.os.Bundle;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;

final class TtsSpeakMessageRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String message;

	TtsSpeakMessageRunnable(VoiceSearchActivity voiceSearchActivity,
			String message) {
		activity = voiceSearchActivity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			// 放音
			Bundle ttsBundle = new Bundle();
			ttsBundle.putString("mode", TtsConstants.MODE_SPEAK);
			ttsBundle.putString("msg", message);
			ttsBundle.putBoolean("isNeedInBth", activity.isNeedInBth);

			TtsPlayer ttsPlayer = new TtsPlayer(activity.mContext);
			// The flag is copied into the bundle first and cleared before speak, so it applies to
			// this one message and stays cleared even if speak throws.
			activity.isNeedInBth = false;
			ttsPlayer.speak(ttsBundle);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                    "VoiceSearchActivity",
                    CommonUtil.stackTraceToString(e));
		}
	}
}
