/*
 * Passes the row's text view and the ApkInfo found for the package name to
 * AppManager.updateAppAsync, returning false so a row scan continues.
 */
package com.britezo.view;

import android.widget.TextView;

import com.britezo.common.AppManager;

final class RecommendedStatusApplier implements
		TextStatusCallback {

	final RecommendedActivity activity;
	
	RecommendedStatusApplier(RecommendedActivity recommendedactivity) {
		super();
		activity = recommendedactivity;
	}
	
	@Override
	public boolean applyStatus(TextView textview, String packageName) {
		AppManager.updateAppAsync(textview, activity.findApkInfo(packageName), true, null);
		return false;
	}

}
