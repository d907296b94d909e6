/*
 * Blocks its thread for 10 seconds, then posts the activity's r_dissDialog to mHandler; an
 * interrupt ends the wait early, but the post still happens.
 */
package com.britezo.view;

final class DismissDialogRunnable implements Runnable {
    final VoiceSearchActivity activity;

    DismissDialogRunnable(VoiceSearchActivity a) {
        this.activity = a;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.activity.mHandler.post(this.activity.r_dissDialog);
    }
}
