/*
 * Timer task that calls lockScreen on the given application each time the Timer fires it; the byte
 * constructor ignores its marker.
 */
package com.britezo;

import java.util.TimerTask;

final class LockScreenTask extends TimerTask {
	final VoiceApplication app;
	
	private LockScreenTask(VoiceApplication param) {
		app = param;
	}

	LockScreenTask(VoiceApplication param, byte marker) {
		this(param);
	}
	
	@Override
	public final void run() {
		app.lockScreen();
	}
}
