/*
 * Puts the float menu into its ready look. The status shows action_voice_ready, and the title
 * shows float_window_dismiss and is enabled again.
 */
package com.britezo.service;

import com.britezo.R;

final class SetReadyTextRunnable implements Runnable {

    SetReadyTextRunnable(FloatService service) {
        mService = service;
    }
    
    private final FloatService mService;
    
    @Override
    public final void run() {
        mService.menuStatus.setText(R.string.action_voice_ready);
        mService.menuTitle.setText(R.string.float_window_dismiss);
        mService.menuTitle.setEnabled(true);
    }
}
