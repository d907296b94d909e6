/*
 * Passes two ServiceCallback requests to a TextToSpeechServiceSincevoice: stopPlayback sends it
 * message 0, and cancelEngine aborts its playback.
 */
package com.britezo.tts;

public final class SincevoiceController implements ServiceCallback {

	final TextToSpeechServiceSincevoice engine;

	public SincevoiceController(
			TextToSpeechServiceSincevoice textToSpeechServiceSincevoice) {
		engine = textToSpeechServiceSincevoice;
	}

	public final void stopPlayback() {
		engine.sendMessage(0);

	}

	public final void cancelEngine() {
		engine.abortPlayback();
	}
}
