package com.britezo.offline;

import android.content.Context;
import android.content.SharedPreferences;

import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

/**
 * Picks the recognizer: the online one when the recognition engine setting says online (1, the
 * default) and the network is up, otherwise the offline one.
 */
public final class RecognizerFactory {

	private static RecognizerFactory instance = null;

	private RecognizerFactory() {
	}

	public static synchronized RecognizerFactory getInstance() {
		if (instance == null) {
			instance = new RecognizerFactory();
		}
		return instance;
	}

	public final RecognizerControl getRecognizer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		if (prefs.getInt(AppConstants.newVoiceRecogEngineKey, 1) == 1 && CommonUtil.isNetworkConnected(context)) {
			return IflyRecognizer.getInstance(context);
		}
		return getOfflineRecognizer(context);
	}

	public static RecognizerControl getOfflineRecognizer(Context context) {
		return OfflineRecognizer.getInstance(context);
	}
}
