/*
 * Runnable posted by RecoDialogFactory after dismissal; it asks the application singleton to start
 * wake-up detection.
 */
package com.britezo.dialog;

import com.britezo.VoiceApplication;

final class StartWakeupRunnable implements Runnable {
	final RecoDialogFactory dialogFactory;
	
	StartWakeupRunnable(RecoDialogFactory param) {
		dialogFactory = param;
	}
	
	@Override
	public final void run() {
		VoiceApplication.getInstance().startWakeup();
	}
}
