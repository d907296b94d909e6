/*
 * Menu screen with four rows, for settings, help commands, memo and user management, and each row
 * opens its own activity through onClick. onCreate labels the rows from labelResIds. It then sets
 * up the title bar so that only the left MMImageButton is visible, acting as a back button.
 * onPause and onResume report the screen to the analytics object from AnalyticsFactory.
 */
package com.britezo.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britezo.R;
import com.britezo.common.AnalyticsFactory;
import com.britezo.view.memo.MemoActivity;

public class MoreMenuActivity extends Activity implements
View.OnClickListener {
	private LinearLayout settingsItem, helpItem, memoItem, userItem;
	
	private MMImageButton firstButton;
	private MMImageButton secondButton;
	private TextView titleView;
	private BackClickListener clickListener;
	
	/**
	 * The order matches how onCreate labels the rows: index 0 is settings, 1 is help, 2 is memo
	 * and 3 is user.
	 */
	private static final int[] labelResIds = {
		R.string.mike_setting,
		R.string.help_cmd,
		R.string.memo,
		R.string.user_manager
	};
	
	/**
	 * Looks up the more_label_text view inside the given row, not in the whole screen.
	 */
	private static TextView findLabel(View targetView) {
		return (TextView)targetView.findViewById(R.id.more_label_text);
	}
	
	@Override
	public void onClick(View v) {
		// Each row id maps to exactly one target activity; any other id does nothing.
		switch (v.getId()) {
		case R.id.more_item_more:
			Intent settingsIntent = new Intent();
			settingsIntent.setClass(this, NewSettingsActivity.class);
			startActivity(settingsIntent);
			break;
		case R.id.more_item_help:
			Intent helpIntent = new Intent();
			helpIntent.setClass(this, HelpCmdActivity.class);
			startActivity(helpIntent);
			break;
		case R.id.more_item_memo:
			Intent memoIntent = new Intent();
			memoIntent.setClass(this, MemoActivity.class);
			startActivity(memoIntent);
			break;
		case R.id.more_item_user:
			Intent userIntent = new Intent();
			userIntent.setClass(this, UserManagerActivity.class);
			startActivity(userIntent);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.more_menu);
		this.settingsItem = (LinearLayout)this.findViewById(R.id.more_item_more);
		this.helpItem = (LinearLayout)this.findViewById(R.id.more_item_help);
		this.memoItem = (LinearLayout)this.findViewById(R.id.more_item_memo);
		this.userItem = (LinearLayout)this.findViewById(R.id.more_item_user);

		findLabel(settingsItem).setText(labelResIds[0]);
		findLabel(helpItem).setText(labelResIds[1]);
		findLabel(memoItem).setText(labelResIds[2]);
		findLabel(userItem).setText(labelResIds[3]);
		
		this.settingsItem.setOnClickListener(this);
		this.helpItem.setOnClickListener(this);
		this.memoItem.setOnClickListener(this);
		this.userItem.setOnClickListener(this);
		this.firstButton = (MMImageButton) this.findViewById(R.id.mm_title_btn_left);
		this.secondButton = (MMImageButton) this.findViewById(R.id.mm_title_btn_right);
		
		this.titleView = (TextView) this.findViewById(R.id.mm_title);
		// Both title buttons are hidden first. Only the left one is shown again below, so the
		// right one stays invisible.
		this.secondButton.setVisibility(View.INVISIBLE);
		this.firstButton.setVisibility(View.INVISIBLE);
		
		this.titleView.setText(R.string.mike_setting);
		this.firstButton.setVisibility(View.VISIBLE);
		this.firstButton.setBackgroundResource(R.drawable.btn_mm_back_default_btn);
		// resetText stores the default title string in the button, and a back click goes to
		// BackClickListener.
		this.firstButton.resetText();
		this.clickListener = new BackClickListener(this);
		this.firstButton.setOnClickListener(this.clickListener);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onResume so the analytics object sees each period the screen is visible.
		AnalyticsFactory.getAnalytics().onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsFactory.getAnalytics().onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
