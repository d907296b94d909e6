/*
 * Runnable that starts the activity's microphone animation and logs the attempt. Any exception is
 * caught and only logged, so a failure never reaches the caller.
 */
package com.britezo.view;

import android.util.Log;

final class MicrophoneAnimationRunnable implements Runnable {
    final VoiceSearchActivity activity;

    MicrophoneAnimationRunnable(VoiceSearchActivity activity) {
        this.activity = activity;
	}

	@Override
	public void run() {
		try {
            activity.setMicroPhoneAnimationStart();
            Log.d("VoiceSearchActivity", "GET_MICROPHONE_VIEW---microPhoneViewDrawable start");
		} catch (Exception e) {
            Log.d("VoiceSearchActivity", "GET_MICROPHONE_VIEW---microPhoneViewDrawable start exception");
		}
	}
}
