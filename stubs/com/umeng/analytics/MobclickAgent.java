// Stand-in for the Umeng analytics SDK's MobclickAgent. Online parameters come from the Java system
// property "standin.umeng." + key; an unset one is "". Reports go to the log only.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class MobclickAgent {

	public static String getConfigParams(Context context, String key) {
		return System.getProperty("standin.umeng." + key, "");
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i("MobclickAgent", eventId + ": " + label);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
		Log.i("MobclickAgent", eventId + ": " + map);
	}

	public static void reportError(Context context, String error) {
		Log.i("MobclickAgent", "error: " + error);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void flush(Context context) {
	}
}
