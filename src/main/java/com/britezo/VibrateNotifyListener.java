/*
 * Baidu location notify listener that vibrates the application's vibrator for 1000 ms on every
 * notification, ignoring the location and distance it receives.
 */
package com.britezo;

import com.baidu.location.BDLocation;
import com.baidu.location.BDNotifyListener;

public final class VibrateNotifyListener extends BDNotifyListener {
	final VoiceApplication app;
	
	public VibrateNotifyListener(VoiceApplication app) {
		this.app = app;
	}
	
	@Override public final void onNotify(BDLocation location, float distance) {
		app.mVibrator01.vibrate(1000L);
	}
};
