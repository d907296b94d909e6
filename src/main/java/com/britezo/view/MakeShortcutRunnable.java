/*
 * Runnable that calls the activity's makeShortCut when run.
 */
package com.britezo.view;

final class MakeShortcutRunnable implements Runnable {
    final VoiceSearchActivity activity;

    MakeShortcutRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

    public final void run() {
        activity.makeShortCut();
	}
}
