package com.britezo.view;

import android.content.DialogInterface;

/**
 * Cancel button of the drive-mode hands-free warning: closes the dialog; nothing was saved before
 * confirmation, so the old settings stay.
 */
final class DriverModeWakeupCancelListener implements DialogInterface.OnClickListener {

	final DriverModeToggleListener owner;

	DriverModeWakeupCancelListener(DriverModeToggleListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
