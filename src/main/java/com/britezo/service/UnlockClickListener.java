/*
 * Handles clicks in the float window. When actionValue is 2 it unlocks the screen, and while the
 * service is not ready it switches to view 0.
 */
package com.britezo.service;

import android.view.View;

import com.britezo.VoiceApplication;

final class UnlockClickListener implements View.OnClickListener {

    UnlockClickListener(FloatService service) {
        mService = service;
    }
    
    private final FloatService mService;
    
    @Override
    public final void onClick(final View v) {        
        if (mService.actionValue == 2) {
            VoiceApplication.getInstance().unlockScreen();
        }
        if (!mService.isReady) {
            mService.switchView(0);
        }
    }
}
