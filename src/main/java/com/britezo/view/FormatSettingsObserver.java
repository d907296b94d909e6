/*
 * Content observer that reloads the format detail screen through refresh on every change notice,
 * with callbacks delivered on the supplied handler.
 */
package com.britezo.view;

import android.database.ContentObserver;
import android.os.Handler;

final class FormatSettingsObserver extends ContentObserver {

	final SpeakFormatDetailActivity activity;
	
	FormatSettingsObserver(SpeakFormatDetailActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public final void onChange(boolean selfChange) {
		activity.refresh();
	}
	
}
