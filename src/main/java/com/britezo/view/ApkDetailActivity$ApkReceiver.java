package com.britezo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.britezo.common.AppManager;
import com.britezo.common.ThemeColors;
import com.britezo.util.StringUtils;

/**
 * Keeps the action button's text, tag and progress bar in step with download and package
 * broadcasts.
 */
public class ApkDetailActivity$ApkReceiver extends BroadcastReceiver {

	final ApkDetailActivity activity;

	public ApkDetailActivity$ApkReceiver(ApkDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null) {
			String action = intent.getAction();

			// Broadcasts without an action, or arriving before the views exist, are ignored.
			if (!StringUtils.isNotEmpty(action) || activity.actionView == null) {
				return;
			}

			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				// Package events are not compared with this app's package. The state is re-derived
				// from AppManager by app name.
				if (AppManager.hasApp(activity.apkInfo.name)) {
					activity.actionView.setBackgroundColor(ThemeColors.buttonColor);
					activity.progressBar.setVisibility(View.GONE);
					activity.actionView.setText(R.string.apk_start_button);
					activity.actionView.setTag(R.string.apk_start_button);
				}
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				if (!AppManager.hasApp(activity.apkInfo.name)) {
					activity.actionView.setBackgroundColor(ThemeColors.buttonColor);
					activity.progressBar.setVisibility(View.GONE);
					// Order of precedence: a downloaded file offers install, then an in-progress
					// mark, then plain download.
					if (AppManager.isDownloaded(activity.apkInfo.downloadUrl)) {
						activity.actionView
								.setText(R.string.apk_install_button);
						activity.actionView
								.setTag(R.string.apk_install_button);
					} else if (AppManager.isMarked(activity.apkInfo.name)) {
						activity.actionView
								.setText(R.string.apk_downing_button);
						activity.actionView
								.setTag(R.string.apk_downing_button);
					} else {
						activity.actionView
								.setText(R.string.apk_download_button);
						activity.actionView
								.setTag(R.string.apk_download_button);
					}
				}
			} else {
				// Download broadcasts apply only when their "name" extra equals this screen's app
				// name.
				String name = intent.getStringExtra("name");
				if (!StringUtils.isNotEmpty(name)
						|| activity.apkInfo == null
						|| activity.apkInfo.name == null
						|| !activity.apkInfo.name.equals(name)) {
					return;
				}

				if ("android.intent.action.apk_down_error".equals(action)) {
					activity.actionView
							.setBackgroundColor(ThemeColors.buttonColor);
					activity.progressBar.setVisibility(View.GONE);
					// The text reads "restart", but the tag is download, so a click starts the
					// download again.
					activity.actionView.setText(R.string.apk_reStart_button);
					activity.actionView.setTag(R.string.apk_download_button);
				} else if ("android.intent.action.apk_down_success".equals(action)) {
					activity.actionView.setBackgroundColor(ThemeColors.buttonColor);
					activity.progressBar.setVisibility(View.GONE);
					activity.actionView.setText(R.string.apk_install_button);
					activity.actionView.setTag(R.string.apk_install_button);
				} else if ("android.intent.action.apk_downing".equals(action)) {
					// Expected range is 0 to 100, matching setMax(100); a missing extra counts as
					// 0. A value of 45 shows the downloading text followed by "   45%".
					int lastrate = intent.getIntExtra("progress", 0);
					activity.progressBar.setProgress(lastrate);
					// The background is removed so the progress bar shows behind the text.
					activity.actionView.setBackgroundDrawable(null);
					activity.progressBar.setVisibility(View.VISIBLE);
					activity.actionView.setText(activity.context
							.getResources().getText(
									R.string.apk_downing_button)
							+ "   " + lastrate + "%");
					activity.actionView.setTag(R.string.apk_downing_button);
				}
			}
		}
	}
}
