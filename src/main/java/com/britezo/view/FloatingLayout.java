/*
 * Floating icon view that inflates its layout and picks the icon background from a stored size
 * setting. A click switches the icon to a third background.
 */
package com.britezo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britezo.common.AppConstants;

public class FloatingLayout extends LinearLayout implements View.OnClickListener {

	private SharedPreferences prefs 		= null;

	private ImageView iconView;
	
	// 悬浮窗口
	public FloatingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(2130903110, this);
		iconView		= (ImageView)findViewById(2131427737);
		// The field is always null at this point in the constructor, so preferences are always
		// fetched here.
		if (prefs == null) {
			prefs 		= context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
		}
		// A stored 1, which is also the default when the key is absent, picks one background; any
		// other value picks the other.
		if (1 == prefs.getInt("FL0AT_1C0N_SIZE_S1GN", 1)) {
			iconView.setBackgroundResource(2130837976);
		}
		else {
			iconView.setBackgroundResource(2130837975);
		}
	}

	// 点击时切换图标背景
	public void onClick(View v) {
		// Nothing in this class switches the icon back after a click.
		iconView.setBackgroundResource(2130837977);
	}
}
