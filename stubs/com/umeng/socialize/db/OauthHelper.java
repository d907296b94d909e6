// Stand-in for the Umeng social SDK's OauthHelper: which platforms are signed in, kept in the
// shared preferences file "umeng_socialize_oauth" as platform name -> user id.
package com.umeng.socialize.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {
	private static final String PREFS_NAME = "umeng_socialize_oauth";

	public static boolean isAuthenticated(Context context, SHARE_MEDIA platform) {
		return getUsid(context, platform) != null;
	}

	public static String getUsid(Context context, SHARE_MEDIA platform) {
		if (platform == null) {
			return null;
		}
		return prefs(context).getString(platform.name(), null);
	}

	public static void setUsid(Context context, SHARE_MEDIA platform, String usid) {
		prefs(context).edit().putString(platform.name(), usid).commit();
	}

	public static void remove(Context context, SHARE_MEDIA platform) {
		if (platform != null) {
			prefs(context).edit().remove(platform.name()).commit();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext() != null
				? context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
				: context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
