/*
 * Puts the float menu into its initializing look. Both labels show action_voice_init, and the
 * title is disabled so it takes no taps.
 */
package com.britezo.service;

import com.britezo.R;

final class SetIdleTextRunnable implements Runnable {

    SetIdleTextRunnable(FloatService service) {
        mService = service;
    }
    
    private final FloatService mService;
    
    @Override
    public final void run() {
        mService.menuStatus.setText(R.string.action_voice_init);
        mService.menuTitle.setText(R.string.action_voice_init);
        mService.menuTitle.setEnabled(false);
    }
}
