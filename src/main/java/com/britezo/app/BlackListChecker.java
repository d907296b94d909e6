/*
 * Checks a phone number against every stored black-list entry and returns true on the first match.
 * Entries without "*" must equal the number exactly, and entries with "*" are matched as a regular
 * expression. Blank entries are skipped, and any exception is sent to analytics and makes the
 * method return false.
 */
package com.britezo.app;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.database.BlackListDatabase;
import com.britezo.util.CommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BlackListChecker {
	public static boolean isBlocked(String paramString, Context paramContext) {
		BlackListDatabase localObject1 = new BlackListDatabase(paramContext);
		localObject1.open();
		Cursor localCursor = localObject1.queryAll();
		if (localCursor != null) {
			try {
				while (localCursor.moveToNext()) {
					String str = localCursor.getString(localCursor.getColumnIndex("number"));
					if (!TextUtils.isEmpty(str)) {
						if (!str.contains("*")) {
							if (!str.equals(paramString))
								continue;
							localCursor.close();
							return true;
						}

						// "*" in a stored number matches any run of digits
						Pattern localPattern = Pattern.compile(str.replaceAll("\\*", "\\\\d*"));
						Matcher localMatcher = localPattern.matcher(paramString);
						if (localMatcher.find()) {
							localCursor.close();
							return true;
						}
					}
				}
			}

			catch (Exception localException) {
				AnalyticsFactory.getAnalytics().trackPage(
						VoiceApplication.getInstance(), "IsBlackList",
						CommonUtil.stackTraceToString(localException));
			} finally {
				// This also runs on the early returns above, so the cursor is closed a second time
				// and the database is then closed.
				if (localCursor != null) {
					localCursor.close();
					localObject1.close();
				}
			}
		}
		return false;
	}

}
