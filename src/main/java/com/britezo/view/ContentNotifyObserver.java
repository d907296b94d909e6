/*
 * Content observer that asks the voice search activity to refresh its notification message view on
 * every change notice; onChange runs on the supplied handler.
 */
package com.britezo.view;

import android.database.ContentObserver;
import android.os.Handler;

final class ContentNotifyObserver extends ContentObserver {

	final VoiceSearchActivity activity;
	
	ContentNotifyObserver(VoiceSearchActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.updatNotifyMsgView();
	}
	
}
