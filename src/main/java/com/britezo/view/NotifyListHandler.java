/*
 * Handler bound to the notify list activity. It only delegates to the base Handler, so messages
 * sent to it cause no action here.
 */
package com.britezo.view;

import android.os.Handler;
import android.os.Message;

final class NotifyListHandler extends Handler {
	
	final NotifyListActivity activity;
	
	NotifyListHandler(NotifyListActivity pNotifyListActivity) {
		super();
		activity = pNotifyListActivity;
	}
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
	
}
