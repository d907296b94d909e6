/*
 * Implements each AnalyticsTracker method with an empty body, so every tracking, lifecycle and
 * flush call returns at once with no effect.
 */
package com.britezo.common;

import android.content.Context;

import java.util.HashMap;

/**
 * 空分析工具
 *
 */
public final class NoOpAnalyticsTracker implements AnalyticsTracker  {

	@Override
	public final void init(Context context) {
		
	}

	@Override
	public final void trackEvent(Context context, String category, String action) {
		
	}

	@Override
	public final void trackEventWithParams(Context context, String category,
			HashMap param) {
		
	}

	@Override
	public final void onResume(Context context) {
		
	}

	@Override
	public final void trackPage(Context context, String page, String action) {
		
	}

	@Override
	public final void onPause(Context context) {
		
	}

	@Override
	public final void flush(Context context) {
		
	}

}
