package com.britezo.view;

import android.content.DialogInterface;

final class GravityConfirmListener implements DialogInterface.OnClickListener {
	
	final MoreViewActivity activity;
	
	GravityConfirmListener(MoreViewActivity moreViewActivity) {
		activity = moreViewActivity;
	}
	/**
	 * Accepts the click without doing anything; prefs and dialog state stay as they are.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which){
		// no op
	}
	
}
