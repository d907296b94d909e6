package com.britezo.util;

import android.util.Log;

import com.britezo.R;
import com.britezo.VoiceApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the wake-up engine's results.
 */
public final class ResultParser {

	/**
	 * True when the result's "keyword" is the wake-up word the user chose: the entry at selector in
	 * the settings' list of wake-up words. A result that is not JSON, or a selector outside the
	 * list, gives false.
	 */
	public static boolean isWakeupWord(String result, int selector) {
		String[] words = VoiceApplication.getInstance().getResources().getStringArray(R.array.settings_system_wakeup_words_names);
		if (result == null || selector < 0 || selector >= words.length) {
			return false;
		}
		try {
			String keyword = new JSONObject(result).optString("keyword", "");
			return words[selector].equals(keyword.trim());
		} catch (JSONException e) {
			Log.w("ResultParser", "not a wake-up result: " + result);
			return false;
		}
	}
}
