/*
 * Runnable that asks the application singleton to lock the screen when run.
 */
package com.britezo.view;

import com.britezo.VoiceApplication;

final class LockScreenRunnable implements Runnable {
    final VoiceSearchActivity activity;

    LockScreenRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    public final void run() {
        VoiceApplication.getInstance().lockScreen();
	}
}
