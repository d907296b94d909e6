package com.britezo.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

/**
 * Positive button of the drive-mode warning shown when wake-up is toggled while voice answer is
 * on: stores the new wake-up value, turns voice answer and hands-free off (live and drive keys),
 * and starts or stops listening to match.
 */
final class DriverModeAltConfirmListener implements DialogInterface.OnClickListener {

	final DriverModeToggleListener owner;
	private final int value;
	private final CheckBox checkBox;

	DriverModeAltConfirmListener(DriverModeToggleListener owner, int value, CheckBox checkBox) {
		this.owner = owner;
		this.value = value;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DriverModeActivity activity = owner.activity;
		activity.editor.putInt(AppConstants.wakeupTypeKey, value).commit();
		activity.editor.putInt(AppConstants.driveWakeupTypeKey, value).commit();
		DriverModeActivity.setCheckIcon(checkBox, value);
		// Rows 4 and 5 are voice answer and hands-free, in the order of DriverModeActivity.modes.
		DriverModeActivity.setItemValue(activity, activity.itemLayouts[4], AppConstants.callConfirmKey,
				AppConstants.driveCallConfirmKey, 0);
		DriverModeActivity.setItemValue(activity, activity.itemLayouts[5], AppConstants.callHandsoffKey,
				AppConstants.driveCallHandsoffKey, 0);
		if (value == 1) {
			VoiceApplication.getInstance().startWakeup();
		} else {
			VoiceApplication.getInstance().stopWakeup();
		}
		dialog.cancel();
	}
}
