package com.britezo.tts;

import android.content.Intent;

/**
 * Runs handleIntent on the thread started in onStart, because fetching the audio uses the network.
 */
final class NetFetchTask implements Runnable {

	final TextToSpeechServiceNet engine;

	private final Intent intent;

	NetFetchTask(TextToSpeechServiceNet textToSpeechServiceNet, Intent intent2) {
		engine = textToSpeechServiceNet;
		intent = intent2;
	}

	@Override
	public final void run() {
		engine.handleIntent(intent);
	}
}
