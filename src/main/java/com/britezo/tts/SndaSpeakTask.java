/*
 * Runs TextToSpeechServiceSnda.handleIntent for one start intent, off the thread that called
 * onStart.
 */
package com.britezo.tts;

import android.content.Intent;

final class SndaSpeakTask implements Runnable {

	final TextToSpeechServiceSnda engine;

	private final Intent intent;

	SndaSpeakTask(TextToSpeechServiceSnda textToSpeechServiceSnda,
			Intent intent2) {
		engine = textToSpeechServiceSnda;
		intent = intent2;
	}

	@Override
	public final void run() {
		engine.handleIntent(intent);
	}

}
