// Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform, kept in the app's
// shared preferences (file "sharesdk_" + platform name).
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(Context context, String platformName) {
		prefs = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String getUserId() {
		return prefs.getString("userId", "");
	}

	String userName() {
		return prefs.getString("userName", "");
	}

	boolean isValid() {
		return prefs.getString("token", "").length() > 0;
	}

	void putAccount(String userId, String userName, String token) {
		prefs.edit().putString("userId", userId).putString("userName", userName).putString("token", token).commit();
	}

	void removeAccount() {
		prefs.edit().clear().commit();
	}
}
