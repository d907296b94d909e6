package com.britezo.view;

import android.content.DialogInterface;

/**
 * Cancel button of the drive-mode voice-answer warning: closes the dialog; nothing was saved before
 * confirmation, so the old settings stay.
 */
final class DriverModeCancelListener implements DialogInterface.OnClickListener {

	final DriverModeToggleListener owner;

	DriverModeCancelListener(DriverModeToggleListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
