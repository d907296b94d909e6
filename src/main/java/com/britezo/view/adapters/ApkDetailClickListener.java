/*
 * Handles a tap on a download row by logging a ClickApk analytics event with the item title, then
 * opening ApkDetailActivity with the ApkInfo as the "apk" extra, using the owning
 * DownloadAdapter's context.
 */
package com.britezo.view.adapters;

import android.content.Intent;
import android.view.View;

import com.britezo.app.ApkInfo;
import com.britezo.common.AnalyticsFactory;
import com.britezo.view.ApkDetailActivity;

import java.util.HashMap;

final class ApkDetailClickListener implements View.OnClickListener {
	final DownloadAdapter adapter;
	ApkDetailClickListener(DownloadAdapter adapter, ApkInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		
		// Track the event.
		HashMap<String, String> appName = new HashMap<String, String>();
		// The map has a single key, name, and goes to the tracker with the event.
		appName.put("name", item.title);
		
		AnalyticsFactory.getAnalytics().trackEventWithParams(adapter.context, "ClickApk", appName);

		// Show app detail view.
		Intent detailViewIntent = new Intent(adapter.context,
				ApkDetailActivity.class);
		detailViewIntent.putExtra("apk", item);
		adapter.context.startActivity(detailViewIntent);
	}

	private final ApkInfo item;
}
