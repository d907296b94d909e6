package com.britezo.view;

import android.content.DialogInterface;

final class WifiSettingsListener implements DialogInterface.OnClickListener {
	
	final MoreViewActivity activity;
	
	WifiSettingsListener(MoreViewActivity moreViewActivity) {
		activity = moreViewActivity;
	}
	/**
	 * Dialog click restarts the contact load; the dialog itself is not cancelled here.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startContactLoad();
	}
	
}
