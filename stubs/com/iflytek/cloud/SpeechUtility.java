// Stand-in for the iFlytek speech SDK's SpeechUtility: the SDK-wide parameters. There is no engine
// to load, so a parameter is only kept.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechUtility {
	private static SpeechUtility utility = null;
	private final Map<String, String> params = new HashMap<String, String>();

	private SpeechUtility() {
	}

	/**
	 * Creates the utility once, as the application must before any engine is used. Later calls
	 * return the first one.
	 */
	public static synchronized SpeechUtility createUtility(Context context, String initParams) {
		if (utility == null) {
			utility = new SpeechUtility();
		}
		return utility;
	}

	/**
	 * Null until createUtility has been called.
	 */
	public static synchronized SpeechUtility getUtility() {
		return utility;
	}

	public boolean setParameter(String key, String value) {
		if (key == null) {
			return false;
		}
		synchronized (params) {
			params.put(key, value);
		}
		return true;
	}
}
