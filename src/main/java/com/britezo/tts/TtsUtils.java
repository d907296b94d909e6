/*
 * Static helpers that check the TTS setup. The stored engine index comes from shared preferences,
 * and isTtsSelected treats 1 and 2 as selected. The package checks ask the PackageManager, either
 * for activities that handle the start-TTS-engine action or for package info. Exceptions in these
 * checks are logged, sent to analytics and give false or 0.
 */
package com.britezo.tts;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import com.britezo.R;
import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;
import com.britezo.util.StringUtils;

import java.util.List;

public final class TtsUtils {
	private static int cachedEngineA = 0;
	private static int cachedEngineB = 0;
	private static int cachedEngineC = 0;

	public static int getEngineIndex(Context context) {
		int index = 0;
		try {
			SharedPreferences sharePreferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
			// Returns 0 when the key is unset or reading the preferences throws.
			index = sharePreferences.getInt(TtsConstants.ttsEngineKey, 0);
		} catch (Exception e) {
			Log.d("TextToSpeechUtils", e.getMessage() + "");
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "TextToSpeechUtils", CommonUtil.stackTraceToString(e));
		}
		return index;
	}

	/**
	 * An empty name returns false without querying; otherwise the first activity whose package
	 * name matches returns true.
	 */
	public static boolean isEngineInstalled(Context context, String string) {
		boolean isInstall = false;
		if (StringUtils.isNotEmpty(string)) {
			try {
				Intent intent = new Intent("android.intent.action.START_TTS_ENGINE");
				PackageManager packageManager = context.getPackageManager();
				List targetList = packageManager.queryIntentActivities(intent, 0);
				int num = targetList.size();
				for (int i = 0; i < num; i++) {
					if (string.equals(((ResolveInfo) targetList.get(i)).activityInfo.packageName)) {
						isInstall = true;
						return isInstall;
					}
				}
			} catch (Exception e) {
				Log.d("TextToSpeechUtils", e.getMessage() + "");
				AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "TextToSpeechUtils", CommonUtil.stackTraceToString(e));
				return isInstall;
			}
		}
		return isInstall;
	}

	public static boolean isTtsSelected(Context context) {
		int index = getEngineIndex(context);
		Log.i("kyo", "select   : " + index);
		return index == 1 || index == 2;
	}

	/**
	 * PackageManager throws for a package that is not installed; that is caught and logged,
	 * packageInfo stays null, and the result is false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean z = false;
		PackageInfo packageInfo = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			packageInfo = packageManager.getPackageInfo(packageName, 0);
		} catch (Exception e) {
			Log.d("TextToSpeechUtils", e.getMessage() + "");
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "TextToSpeechUtils", CommonUtil.stackTraceToString(e));
		}
		if (packageInfo != null) {
			z = true;
		}
		return z;
	}

	public static boolean isNativeSynthAvailable(Context context) {
		boolean flag = false;
		// True only below SDK 14 with the native synth library present; otherwise a toast says the
		// version is unsupported and false is returned.
		if (Build.VERSION.SDK_INT < 14 && StringUtils.fileExists("/system/lib/libttssynthproxy.so")) {
			flag = true;
		}else{
			Toast.makeText(context, R.string.android_tts_ver_unsupport, 0).show();
		}
		return flag;
	}

}
