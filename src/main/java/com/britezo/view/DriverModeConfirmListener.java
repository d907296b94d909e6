package com.britezo.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

/**
 * Positive button of the drive-mode warning shown when voice answer is turned on while wake-up is
 * on. Voice answer and wake-up cannot run together: it stores the voice answer value, turns
 * wake-up off and hands-free on (each under its live and its drive key) and stops listening.
 */
final class DriverModeConfirmListener implements DialogInterface.OnClickListener {

	final DriverModeToggleListener owner;
	private final int value;
	private final CheckBox checkBox;

	DriverModeConfirmListener(DriverModeToggleListener owner, int value, CheckBox checkBox) {
		this.owner = owner;
		this.value = value;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DriverModeActivity activity = owner.activity;
		activity.editor.putInt(AppConstants.callConfirmKey, value).commit();
		activity.editor.putInt(AppConstants.driveCallConfirmKey, value).commit();
		DriverModeActivity.setCheckIcon(checkBox, value);
		// Row 1 is wake-up and row 5 hands-free, in the order of DriverModeActivity.modes.
		DriverModeActivity.setItemValue(activity, activity.itemLayouts[1], AppConstants.wakeupTypeKey,
				AppConstants.driveWakeupTypeKey, 0);
		DriverModeActivity.setItemValue(activity, activity.itemLayouts[5], AppConstants.callHandsoffKey,
				AppConstants.driveCallHandsoffKey, 1);
		VoiceApplication.getInstance().stopWakeup();
		dialog.cancel();
	}
}
