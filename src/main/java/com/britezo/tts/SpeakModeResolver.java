package com.britezo.tts;

import android.content.Context;
import android.content.SharedPreferences;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

/**
 * Turns a request mode into the number of times its text is spoken.
 */
public final class SpeakModeResolver {

	private SpeakModeResolver() {
	}

	/**
	 * An incoming call (keep-speaking) is announced as many times as voiceCallCountKey says and an
	 * SMS is read as many times as voiceSmsCountKey says (index 0 is once). Every other mode speaks
	 * once.
	 */
	public static int resolve(String mode) {
		if (TtsConstants.MODE_KEEP_SPEAKING.equals(mode)) {
			SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getInt(AppConstants.voiceCallCountKey, 0) + 1;
		}
		if (TtsConstants.MODE_MESSAGE.equals(mode)) {
			SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getInt(AppConstants.voiceSmsCountKey, 0) + 1;
		}
		return 1;
	}
}
