package com.britezo.common;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * The Umeng analytics tracker.
 */
public final class AnalyticsLogger implements AnalyticsTracker {

	@Override
	public final void init(Context context) {
		MobclickAgent.updateOnlineConfig(context);
	}

	@Override
	public final void trackEvent(Context context, String category, String action) {
		MobclickAgent.onEvent(context, category, action);
	}

	@Override
	public final void trackEventWithParams(Context context, String category, HashMap param) {
		MobclickAgent.onEvent(context, category, param);
	}

	@Override
	public final void onResume(Context context) {
		MobclickAgent.onResume(context);
	}

	@Override
	public final void trackPage(Context context, String page, String action) {
		MobclickAgent.reportError(context, page + ": " + action);
	}

	@Override
	public final void onPause(Context context) {
		MobclickAgent.onPause(context);
	}

	@Override
	public final void flush(Context context) {
		MobclickAgent.flush(context);
	}
}
