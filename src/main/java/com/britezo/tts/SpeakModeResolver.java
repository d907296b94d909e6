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
	 * Keep-speaking gives 4, which the engines treat as "repeat until stopped". An SMS is read as
	 * many times as voiceSmsCountKey says (index 0 is once). Every other mode speaks once.
	 */
	public static int resolve(String mode) {
		if (TtsConstants.MODE_KEEP_SPEAKING.equals(mode)) {
			return 4;
		}
		if (TtsConstants.MODE_MESSAGE.equals(mode)) {
			SharedPreferences prefs = VoiceApplication.getInstance().getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
			return prefs.getInt(AppConstants.voiceSmsCountKey, 0) + 1;
		}
		return 1;
	}
}
