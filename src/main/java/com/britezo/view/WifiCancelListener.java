package com.britezo.view;

import android.content.DialogInterface;

/**
 * Button handler that only cancels the dialog, so any cancel listener on it runs.
 */
final class WifiCancelListener implements DialogInterface.OnClickListener {
	
	final MoreViewActivity activity;
	
	WifiCancelListener(MoreViewActivity moreViewActivity) {
		activity = moreViewActivity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
	
}
