package com.britezo.view;

import android.content.DialogInterface;

import com.britezo.common.AppConstants;

final class CallCountChoiceListener implements DialogInterface.OnClickListener {
	
	final MoreViewActivity activity;
	
	CallCountChoiceListener(MoreViewActivity moreViewActivity) {
		activity = moreViewActivity;
	}
	/**
	 * Stores the raw which value under the call-count key, then closes the dialog; commit writes
	 * synchronously before the close.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.prefs.edit().putInt(AppConstants.voiceCallCountKey, which).commit();
		dialog.cancel();
	}
	
}
