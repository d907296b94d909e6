/*
 * Relocks the screen through VoiceApplication. It is posted 30 ms after the float window is closed
 * while the IsLocked preference is set.
 */
package com.britezo.service;

import com.britezo.VoiceApplication;

final class LockScreenRunnable implements Runnable {

    LockScreenRunnable(CloseClickListener listener) {
        mListener = listener;
    }
    
    private final CloseClickListener mListener;
    
    @Override
    public final void run() {
        VoiceApplication.getInstance().lockScreen();
    }
}
