/*
 * Speaks a call prompt for a contact name through a new TtsPlayer, catching any error and sending
 * its stack trace to analytics.
 */
package com.britezo.view;

import android.os.Bundle;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.tts.TtsConstants;
import com.britezo.tts.TtsPlayer;
import com.britezo.util.CommonUtil;

final class TtsCallRunnable implements Runnable {
	final VoiceSearchActivity activity;
	private final String callName;

	TtsCallRunnable(VoiceSearchActivity voiceSearchActivity, String callName) {
		activity = voiceSearchActivity;
		this.callName = callName;
	}

	@Override
	public void run() {
		try {
			Bundle ttsBundle = new Bundle();
			// callName serves as both the message id and the call name, and the message text
			// itself is left empty.
			ttsBundle.putString("msgId", callName);
			ttsBundle.putString("callName", callName);
			ttsBundle.putString("msg", "");

			// Direct mode needs silent mode off and is_confirm_dial false; either condition
			// failing selects confirm mode.
			if (!CommonUtil.isSilentModeOn() && !activity.is_confirm_dial) {
				ttsBundle.putString("mode", TtsConstants.modeCallDirect);
			} else {
				ttsBundle.putString("mode", TtsConstants.modeCallConfirm);
			}

			TtsPlayer ttsPlayer = new TtsPlayer(activity.mContext);
			ttsPlayer.speak(ttsBundle);
		} catch (Exception e) {
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
                    "VoiceSearchActivity",
                    CommonUtil.stackTraceToString(e));
		}
	}
}
