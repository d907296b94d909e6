package com.britezo.view;

import android.content.DialogInterface;

final class MoreViewRefreshListener implements DialogInterface.OnClickListener {
	
	final MoreViewActivity activity;
	
	MoreViewRefreshListener(MoreViewActivity moreViewActivity) {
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
