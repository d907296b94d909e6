package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AppConstants;

/**
 * Chat background picker (settings, "更换背景"): a grid of the built-in backgrounds. A tap stores
 * the background's index in the "bg" preference, which the main screen reads; back keeps it.
 */
public class BgActivity2 extends Activity {

	Context context = null;
	SharedPreferences preferences = null;
	SharedPreferences.Editor editor = null;
	/** Side of a grid cell in pixels: a quarter of the screen width. */
	int iconSize = 0;
	/** The "bg" value the back button stores. */
	String selectedBg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.face_select);
		context = this;
		preferences = getSharedPreferences(AppConstants.prefsName, Activity.MODE_PRIVATE);
		editor = preferences.edit();
		selectedBg = preferences.getString("bg", "0");
		iconSize = getResources().getDisplayMetrics().widthPixels / 4;

		((TextView) findViewById(R.id.title_bar_text)).setText(R.string.setting_mana_update);
		ImageView backView = (ImageView) findViewById(R.id.title_bar_back_img);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new SaveBgClickListener(this));

		GridView grid = (GridView) findViewById(R.id.face_grid);
		grid.setAdapter(new BackgroundAdapter(this));
		grid.setOnItemClickListener(new BgGridItemClickListener(this, grid));
	}
}
