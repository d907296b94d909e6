/*
 * URL-encodes the query as UTF-8, appends it to a fixed search address, and opens that page in the
 * activity's web view.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.util.CommonUtil;

import java.net.URLEncoder;

final class WebSearchTask implements Runnable {
	private final String text;
	final TypeValueSearchTask owner;
	
	WebSearchTask(TypeValueSearchTask owner, String text) {
		this.owner = owner;
		this.text = text;
	}
	
	@Override
	public final void run() {
		String str = "";
		// If encoding fails, the error is logged and reported, and the page still opens with an
		// empty key.
		try {
			str = URLEncoder.encode(text, "UTF-8");
		} catch (Exception e) {
			String TAG = "VoiceSearchActivity"; 
			Log.d(TAG, String.valueOf(e.getMessage()));
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(), "VoiceSearchActivity", CommonUtil.stackTraceToString(e));
		}
		String url = "http://m.wandoujia.com/search?key=" + str;
		owner.activity.showWebView(url, null);
	}
}
