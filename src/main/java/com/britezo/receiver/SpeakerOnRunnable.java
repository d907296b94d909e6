/*
 * A delayed task posted by PhoneHandsoffReceiver. When run, it switches audio output to the
 * speakerphone through AudioManager and logs under the receiver's class name.
 */
package com.britezo.receiver;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

final class SpeakerOnRunnable implements Runnable {
	private final Context context;
	final PhoneHandsoffReceiver receiver;
	
	SpeakerOnRunnable(PhoneHandsoffReceiver receiver,
			Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public final void run() {
		AudioManager audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(true);
		Log.w(PhoneHandsoffReceiver.class.getSimpleName(), "speaker is on");
	}
}
