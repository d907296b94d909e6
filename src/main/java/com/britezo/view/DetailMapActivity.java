/*
 * Map engine setting screen with a single row. onCreate makes sure prefs and prefsEditor exist,
 * fills the row label and shows the current engine name by taking the stored index into a string
 * array, then wires the back button. Tapping the row opens a single-choice dialog preselected at
 * the stored index, and MapEngineChoiceListener, built with that index, handles the pick. Any
 * exception in onClick is logged and reported to analytics.
 */
package com.britezo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.VoiceApplication;
import com.britezo.common.AnalyticsFactory;
import com.britezo.common.AppConstants;
import com.britezo.util.CommonUtil;

/**
 * 地图设置
 *
 */
public class DetailMapActivity extends DetailSettingsActivity {

	private MMImageButton backButton;
	private MMImageButton actionButton;
	private TextView titleView;
	private BackClickListener backListener;
	LinearLayout settingRow;

	public void onClick(View view) {
		// The parent's click handling runs first; this class then acts only on its own row id.
		super.onClick(view);
		try {

			AlertDialog.Builder mScanDirectBuilder = new AlertDialog.Builder(
					this);
			int id = view.getId();
			switch (id) {

			// 地图设置
			case 2131428079: {
				// prefs is fetched again here if it has not been set yet.
				if (this.prefs == null) {
					this.prefs = DetailMapActivity.this.getSharedPreferences(
							AppConstants.prefsName, Context.MODE_PRIVATE);
				}
				int mapEngine = this.prefs.getInt(AppConstants.mapEngineKey,
						0);
				mScanDirectBuilder.setTitle(2131493724);
				mScanDirectBuilder.setSingleChoiceItems(2131165205,
						mapEngine, new MapEngineChoiceListener(this,
								mapEngine));
				mScanDirectBuilder.setNegativeButton(2131493280, null);
				mScanDirectBuilder.create().show();
				break;

			}
			}
		} catch (Exception e) {
			// String.valueOf makes a null message log as "null".
			Log.d("DetailMapActivity", String.valueOf(e.getMessage()));
			AnalyticsFactory.getAnalytics().trackPage(VoiceApplication.getInstance(),
					DetailMapActivity.class.getSimpleName(),
					CommonUtil.stackTraceToString(e));
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		if (this.prefs == null) {
			this.prefs = getSharedPreferences(AppConstants.prefsName,
					Context.MODE_PRIVATE);
		}
		if (this.prefsEditor == null) {
			this.prefsEditor = this.prefs.edit();
		}
		setContentView(2130903233);
		String setTitle = getString(2131493795);

		settingRow = (LinearLayout) findViewById(2131428079);
		settingRow.setOnClickListener(this);
		// Index 0 of the returned views is the label and index 1 is the value text.
		View views[] = this.findSelectRowViews(settingRow);
		if (views != null) {
			((TextView) views[0])
					.setText(2131493723);
			String mapTitles[] = this.getResources().getStringArray(
					2131165205);
			int length = mapTitles.length;
			if (length > 0) {
				int mapEngine = this.prefs.getInt(AppConstants.mapEngineKey,
						0);
				// The stored index is used only when it fits the array; for example, a stored 3
				// with two titles leaves the value text unchanged.
				if (mapEngine < length) {
					((TextView) views[1]).setText(mapTitles[mapEngine]);
				}
			}
		}
		backButton = ((MMImageButton) findViewById(2131427872));
		actionButton = ((MMImageButton) findViewById(2131427876));
		titleView = ((TextView) findViewById(2131427646));

		actionButton.setVisibility(View.GONE);
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText(setTitle);

		// back button
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(2130838030);
		backButton.resetText();

		// 返回键
		backListener = new BackClickListener(this);
		backButton.setOnClickListener(backListener);
	}

}
