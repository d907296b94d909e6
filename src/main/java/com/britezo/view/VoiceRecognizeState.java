package com.britezo.view;

/**
 * The main screen's recognition state, kept by the activity that created it.
 */
final class VoiceRecognizeState implements RecognizeState {
	final VoiceSearchActivity activity;

	VoiceRecognizeState(VoiceSearchActivity activity) {
		this.activity = activity;
	}
}
