package com.britezo.offline;

/**
 * Recognition events, in the order a session raises them: ready, recording started, speech begins
 * and ends (recognizing begins), recording stopped, then a result or an error. Cancel and release
 * may come at any time.
 */
public interface RecognizerCallback {

	/** The engine is ready: its grammar is loaded, or listening is about to start. */
	public void onReadyForSpeech();

	/** Speech was heard. */
	public void onBeginningOfSpeech();

	/** Speech ended; the recognizer now works on what it heard. */
	public void onEndOfSpeech();

	public void onRecordStarted();

	/** The session is over, whatever its outcome. */
	public void onRecordStopped();

	public void onCancelled();

	/** The engine or its grammar was released. */
	public void onReleased();

	/** The recording level. */
	public void onVolumeChanged(int volume);

	public void onError(String error);

	public void onPartialResult(String partialResults);

	/** The recognized text; null when nothing was recognized. */
	public void onResult(String results);
}
