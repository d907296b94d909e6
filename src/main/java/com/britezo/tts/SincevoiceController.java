package com.britezo.tts;

/**
 * Forwards finish as sendMessage(0) and abort to abortPlayback on the service.
 */
public final class SincevoiceController implements ServiceCallback {

	final TextToSpeechServiceSincevoice engine;

	public SincevoiceController(
			TextToSpeechServiceSincevoice textToSpeechServiceSincevoice) {
		engine = textToSpeechServiceSincevoice;
	}

	public final void onFinish() {
		engine.sendMessage(0);

	}

	public final void onAbort() {
		engine.abortPlayback();
	}
}
