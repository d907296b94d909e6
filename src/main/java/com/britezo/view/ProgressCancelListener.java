package com.britezo.view;

import android.content.DialogInterface;

/**
 * Cancel button and dismiss listener of the contact-sync progress dialog. The button closes the
 * dialog; the dismiss marks the sync cancelled (contactCount -1), which ContactProgressThread
 * checks before each contact.
 */
final class ProgressCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {

	final MoreViewActivity activity;

	ProgressCancelListener(MoreViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		activity.contactCount = -1;
	}
}
