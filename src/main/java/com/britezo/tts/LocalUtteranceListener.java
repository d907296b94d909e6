package com.britezo.tts;

import android.speech.tts.UtteranceProgressListener;

/**
 * Ends the request when its last utterance is done or fails.
 */
final class LocalUtteranceListener extends UtteranceProgressListener {

	/** Utterance id of the last repeat of a request. */
	static final String LAST = "last";

	final TextToSpeechServiceLocal engine;

	LocalUtteranceListener(TextToSpeechServiceLocal textToSpeechServiceLocal) {
		engine = textToSpeechServiceLocal;
	}

	@Override
	public final void onStart(String utteranceId) {
	}

	@Override
	public final void onDone(String utteranceId) {
		if (LAST.equals(utteranceId)) {
			engine.onSpeakDone();
		}
	}

	@Override
	public final void onError(String utteranceId) {
		if (LAST.equals(utteranceId)) {
			engine.onSpeakDone();
		}
	}
}
