package com.britezo.view;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.britezo.VoiceApplication;
import com.britezo.common.AppConstants;

/**
 * Positive button of the drive-mode warning shown when hands-free is turned on while wake-up is
 * on: stores the hands-free value, turns wake-up off (live and drive keys) and stops listening.
 */
final class DriverModeWakeupConfirmListener implements DialogInterface.OnClickListener {

	final DriverModeToggleListener owner;
	private final int value;
	private final CheckBox checkBox;

	DriverModeWakeupConfirmListener(DriverModeToggleListener owner, int value, CheckBox checkBox) {
		this.owner = owner;
		this.value = value;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DriverModeActivity activity = owner.activity;
		activity.editor.putInt(AppConstants.callHandsoffKey, value).commit();
		activity.editor.putInt(AppConstants.driveCallHandsoffKey, value).commit();
		DriverModeActivity.setCheckIcon(checkBox, value);
		// Row 1 is wake-up, in the order of DriverModeActivity.modes.
		DriverModeActivity.setItemValue(activity, activity.itemLayouts[1], AppConstants.wakeupTypeKey,
				AppConstants.driveWakeupTypeKey, 0);
		VoiceApplication.getInstance().stopWakeup();
		dialog.cancel();
	}
}
