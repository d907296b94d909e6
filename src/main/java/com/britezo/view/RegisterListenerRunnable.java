/*
 * Runnable that attaches the activity's recognizer listener to the recognition dialog factory,
 * then starts recognition with the given flag. The listener is set first so it is in place for
 * this run.
 */
package com.britezo.view;

import com.britezo.dialog.RecoDialogFactory;

final class RegisterListenerRunnable implements Runnable {
    final VoiceSearchActivity activity;
    private final boolean enabled;

    RegisterListenerRunnable(VoiceSearchActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

	@Override
	public void run() {
        RecoDialogFactory.getInstance(activity.mContext).setRecoResultListener(activity.mYxzRecognizerListener);
        RecoDialogFactory.getInstance(activity.mContext).startRecognition(enabled);
	}
}
