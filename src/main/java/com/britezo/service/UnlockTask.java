/*
 * Calls VoiceApplication.lockScreen when run; LockClickListener posts it 30 ms after a click while
 * IsLocked is set.
 */
package com.britezo.service;

import com.britezo.VoiceApplication;

final class UnlockTask implements Runnable {
    UnlockTask(LockClickListener target) {
        this.owner = target;
    }

    public final void run() {
        VoiceApplication.getInstance().lockScreen();
    }

    private final LockClickListener owner;
}
