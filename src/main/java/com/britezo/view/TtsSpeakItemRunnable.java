/*
 * Speaks one chat item through a new TtsPlayer in speak mode. Its text, its talk and speak flags,
 * and the activity's isNeedInBth go into the bundle, and errors go to analytics.
 */
package com.britezo.view;

import android.os.Bundle;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.app.ChatItem;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;

final class TtsSpeakItemRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final ChatItem ci;

	TtsSpeakItemRunnable(VoiceSearchActivity voiceSearchActivity, ChatItem ci) {
		activity = voiceSearchActivity;
		this.ci = ci;
	}

	@Override
	public void run() {
		try {
			Bundle ttsBundle = new Bundle();
			ttsBundle.putString("mode", TtsConstants.MODE_SPEAK);
			ttsBundle.putString("msg", ci.speakText);
			ttsBundle.putBoolean("need_talk", ci.needTalk);
			ttsBundle.putBoolean("need_speak", ci.needSpeak);
			// isNeedInBth is read but not reset here, unlike in TtsSpeakMessageRunnable, so the
			// flag stays as it was for later requests.
			ttsBundle.putBoolean("isNeedInBth", activity.isNeedInBth);

			TtsPlayer ttsPlayer = new TtsPlayer(activity.mContext);
			ttsPlayer.speak(ttsBundle);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                    "VoiceSearchActivity",
                    CommonUtil.stackTraceToString(e));
		}
	}
}
