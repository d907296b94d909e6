/*
 * Switch handler that ignores the new checked value. It reads the stored notDisturbSwitchKey
 * setting (default 0) and passes its opposite, 1 for 0 and 0 for 1, to the activity's setMode.
 */
package com.britezo.view;

import android.widget.CompoundButton;

import com.britezo.common.AppConstants;

final class NotDisturbToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	final NotDisturbActivity activity;
	
	NotDisturbToggleListener(NotDisturbActivity pNotDisturbActivity) {
		activity = pNotDisturbActivity;
	}
	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean pChecked) {
		activity.setMode(1 - activity.prefs.getInt(AppConstants.notDisturbSwitchKey, 0));
	}
	
}
