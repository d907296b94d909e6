/*
 * Runnable that calls the activity's mikeRecPressed with false when run.
 */
package com.britezo.view;

final class StopMikeRunnable implements Runnable {
    final VoiceSearchActivity activity;

    StopMikeRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    public final void run() {
        activity.mikeRecPressed(false);
	}
}
