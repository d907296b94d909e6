package com.britezo.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AppConstants;
import com.britezo.util.ToastHelper;

/**
 * "设置我的姓名": the name the assistant calls the user by (the "myname" preference, read by
 * CommonUtil.getMyName). An empty name is allowed and means "no name".
 */
public class SettingNameActivity extends Activity {

	private EditText nameInput = null;
	private SharedPreferences prefs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_name);
		prefs = getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);

		((TextView) findViewById(R.id.title_bar_text)).setText("设置我的姓名");
		ImageView backView = (ImageView) findViewById(R.id.title_bar_back_img);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new BackClickListener(this));

		nameInput = (EditText) findViewById(R.id.setting_name_edit);
		String name = prefs.getString("myname", "");
		nameInput.setText(name);
		nameInput.setSelection(name.length());

		findViewById(R.id.setting_name_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveName();
			}
		});
	}

	private void saveName() {
		String name = nameInput.getText().toString().trim();
		prefs.edit().putString("myname", name).commit();
		ToastHelper.getInstance(this).show(getString(R.string.x_already_finished));
		finish();
	}
}
