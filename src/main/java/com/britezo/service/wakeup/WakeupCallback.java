/*
 * Receives the wakeup engine's callbacks for WakeupService and writes into that service's
 * package-private fields. A result that matches the selected wakeup word opens the recognition
 * float view, records isWakeup and stops the engine. An error only clears the listening flag, and
 * speech start is only logged.
 */
package com.britezo.service.wakeup;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.WakeuperListener;
import com.iflytek.cloud.WakeuperResult;
import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.util.ResultParser;

final class WakeupCallback implements WakeuperListener {
	WakeupCallback(WakeupService svr) {
		service = svr;
	}

	public final void onBeginOfSpeech() {
		Log.e("WakeupService", "开始说话");
	}

	public final void onError(SpeechError error) {
		Log.e("WakeupService", error.getPlainDescription(true));
		// Clearing the flag lets a later start action pass onStart's already-listening check.
		service.listening = false;
	}

	public final void onEvent(int eventType, int isLast, int arg2, Bundle obj) {
	}

	public final void onResult(WakeuperResult result) {
		// The word selector preference defaults to 2 when it has not been stored.
		if (ResultParser.isWakeupWord(result.getResultString(),
				service.prefs.getInt(
						"WAKEUP_WORDS_SELECTOR", 2))) {
			// The flag is cleared before stopping, so the next start intent is accepted rather
			// than ignored.
			service.listening = false;
			VoiceApplication
					.getInstance()
					.startRecognizeFloatView(service, 1);
			SharedPreferences sp = service.getSharedPreferences(AppConstants.PREFS_NAME, 0);
			// commit writes the flag synchronously before the engine is stopped.
			sp.edit().putBoolean("isWakeup", true).commit();
			if (service.wakeuper != null) {
				service.wakeuper.stopListening();
			} else {
				Log.e("WakeupService", "唤醒未初始化");
			}
		}
	}

	final WakeupService service;
}
