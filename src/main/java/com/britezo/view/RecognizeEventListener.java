/*
 * Relays recognizer callbacks to the activity. A stopped recording clears the activity's
 * m_IsStartRec flag. A final result first removes the web, news, joke, knowledge and music items,
 * then hands the text to parseCommand. Ready and cancel events are only logged, and the other
 * callbacks do nothing.
 */
package com.britezo.view;

import android.util.Log;

import com.britezo.offline.RecognizerCallback;

final class RecognizeEventListener implements RecognizerCallback {

	final VoiceSearchActivity activity;

	RecognizeEventListener(final VoiceSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRecordStopped() {
		Log.d("VoiceSearchActivity", "onstopRecognize");
		activity.m_IsStartRec = false;
	}

	@Override
	public final void onReadyForSpeech() {
		Log.d("VoiceSearchActivity", "onstartRecognize");
	}

	@Override
	public final void onRecordStarted() {
	}

	@Override
	public final void onPartialResult(String recognizeResultText) {
	}

	@Override
	public final void onError(String error) {
	}

	@Override
	public final void onResult(String recognizeResultText) {
		// The deletions run before parseCommand, so views added for the new command are not
		// removed by this step.
		activity.deleteWebViewItem();
		activity.deleteNewsViewItem(true);
		activity.deleteJokeViewItem(true);
		activity.deleteKnowledgeItem();
		activity.deleteView("music", true, 0);
		activity.parseCommand(recognizeResultText);
	}

	@Override
	public final void onCancelled() {
		Log.d("VoiceSearchActivity", "oncancelRecognize");
	}

	@Override
	public final void onBeginningOfSpeech() {
	}

	@Override
	public final void onEndOfSpeech() {
	}

	@Override
	public final void onReleased() {
	}

	@Override
	public final void onVolumeChanged(int percent) {
	}
}
