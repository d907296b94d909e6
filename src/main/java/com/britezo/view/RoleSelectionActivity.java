/*
 * Lets the user pick a role from a grid and keeps related settings in the app's shared
 * preferences. When keys are missing, onCreate writes default values for face, bg, TTS mode and
 * person. It sets firstRun when neither face nor bg existed. The grid gets RoleGridAdapter and
 * click listeners built with this activity. findSkinIndex turns a weather value into a background
 * position based on the saved TTS mode.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.tts.TtsConstants;

import java.util.Arrays;

/**
 * Role selection screen.
 */
public class RoleSelectionActivity extends Activity {
	Context context;
	SharedPreferences prefs = null;
	SharedPreferences appPrefs = null;
	SharedPreferences.Editor editor = null;
	boolean firstRun = false;
	int selectedIndex = 0;
	Handler handler = new Handler();

	/**
	 * Maps a grid position to a role index: 2 -> 1, 1 -> 2, otherwise 0.
	 */
	static int getRoleIndex(int position) {
		return position != 2 ? position == 1 ? 2 : 0 : 1;
	}

	/**
	 * The result depends on the saved TTS mode. Mode 0 returns the index of a fixed code in
	 * AppConstants.weatherCodes for weather 0, 1 or 2, or -1 if the array lacks it. Mode 1 returns
	 * 2 for weather 1 and 1 for weather 2. Everything else returns 0. Case 1 has no break, but
	 * case 2 only breaks, so the result is unchanged.
	 */
	public final int findSkinIndex(int weather) {
		SharedPreferences rolePrefs;
		rolePrefs = context.getSharedPreferences(AppConstants.prefsName, Activity.MODE_PRIVATE);
		int voiceType = rolePrefs.getInt(TtsConstants.ttsModeKey, 0);

		int bgPos = 0;
		switch (voiceType) {
		case 0:
			if (weather == 0) {
				bgPos = Arrays.asList(AppConstants.weatherCodes).indexOf("vixq");
			}
			if (weather == 1) {
				bgPos = Arrays.asList(AppConstants.weatherCodes).indexOf("vixf");
			}
			if (weather == 2) {
				bgPos = Arrays.asList(AppConstants.weatherCodes).indexOf("vixx");
			}
			break;
		case 1:
			if (weather == 1) {
				bgPos = 2;
			}
			if (weather == 2) {
				bgPos = 1;
			}
		case 2:
			break;
		}
		return bgPos;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.role_selection);

		context = this;

		getWindowManager().getDefaultDisplay().getWidth();
		prefs = getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		appPrefs = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
		editor = prefs.edit();

		// firstRun must be decided before the defaults below are written, because afterwards both
		// keys always exist.
		if (prefs.getString("face", "none").equals("none") && prefs.getString("bg", "none").equals("none")) {
			firstRun = true;
		}
		if (prefs.getString("face", "none").equals("none")) {
			editor.putString("face", "0").commit();
			editor.putInt(TtsConstants.ttsModeKey, 1).commit();
			editor.putInt(AppConstants.voiceLingyunPersonKey, 0).commit();
		}

		if (prefs.getString("bg", "none").equals("none")) {
			editor.putString("bg", "1").commit();
		}

		((TextView) findViewById(R.id.title_text)).setText(R.string.select_role);
		((ImageView) findViewById(R.id.title_text_help)).setVisibility(View.GONE);
		GridView roleGrid = (GridView) findViewById(R.id.role_grid);
		RoleGridAdapter adapter = new RoleGridAdapter(this);
		roleGrid.setAdapter(adapter);
		roleGrid.setOnItemClickListener(new RoleItemClickListener(this, roleGrid));
		((TextView) findViewById(R.id.select_born_tv)).setOnClickListener(new RoleNextClickListener(this));
	}
}
