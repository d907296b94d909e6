package com.britezo.view;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsUtils;

/**
 * Map engine chooser of the map settings screen. 0 is the built-in map, 1 the Baidu Map app and 2
 * Amap. An app that is not installed is offered for download instead and the stored choice stays.
 */
final class MapEngineChoiceListener implements DialogInterface.OnClickListener {

	/** Map apps by engine index; index 0 needs none. */
	private static final String[] packages = { null, "com.baidu.BaiduMap", "com.autonavi.minimap" };
	/** DownloadEngineDialog ids of the map apps, same order. */
	private static final int[] engineIds = { 0, 8, 11 };

	final DetailMapActivity activity;
	private final int current;

	MapEngineChoiceListener(DetailMapActivity activity, int current) {
		this.activity = activity;
		this.current = current;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which > 0 && which < packages.length
				&& !TtsUtils.isPackageInstalled(VoiceApplication.getInstance(), packages[which])) {
			DownloadEngineDialog engineDialog = new DownloadEngineDialog(activity);
			engineDialog.configureForEngine(engineIds[which]);
			engineDialog.show();
			dialog.cancel();
			return;
		}
		// Picking the engine already in use saves nothing.
		if (which != current) {
			activity.prefs.edit().putInt(AppConstants.mapEngineKey, which).commit();
			View[] views = DetailSettingsActivity.findSelectRowViews(activity.settingRow);
			String[] titles = activity.getResources().getStringArray(2131165205);
			if (views != null && which < titles.length) {
				((TextView) views[1]).setText(titles[which]);
			}
		}
		dialog.cancel();
	}
}
