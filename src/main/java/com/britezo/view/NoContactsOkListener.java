package com.britezo.view;

import android.content.DialogInterface;

final class NoContactsOkListener implements DialogInterface.OnClickListener {
	
	final MoreViewActivity activity;
	
	NoContactsOkListener(MoreViewActivity moreViewActivity) {
		activity = moreViewActivity;
	}
	/**
	 * Button handler that only cancels the dialog, so any cancel listener on it runs.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
