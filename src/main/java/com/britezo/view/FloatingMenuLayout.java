/*
 * Floating menu view that inflates its layout and sets the menu container's width from the phone
 * width reported by VoiceApplication.
 */
package com.britezo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.britezo.VoiceApplication;

public class FloatingMenuLayout extends LinearLayout {

	private SharedPreferences prefs = null;

	private View contentView = null;

	private RelativeLayout menuContainer = null;

	public FloatingMenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		contentView = inflater.inflate(2130903111, this);

		menuContainer = (RelativeLayout) contentView.findViewById(2131427741);
		
		// The width is the phone width minus 40 pixels; for example, 1080 gives 1040. The height
		// of -2 means wrap content.
		LayoutParams params = new LayoutParams(VoiceApplication.getInstance().getPhoneWidth() - 40, -2);
		
		menuContainer.setLayoutParams(params);
	}
}
