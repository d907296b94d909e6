package com.britezo.offline;

/**
 * Only reports onReleased to the callback; the engine has already been released.
 */
final class UnloadGrammarTask implements Runnable {

	/** The recognizer. */
	final OfflineRecognizer recognizer;

	/**
	 * Instantiates a new unload grammar task.
	 * 
	 * @param recognizer2
	 *                the recognizer
	 */
	UnloadGrammarTask(OfflineRecognizer recognizer2) {
		recognizer = recognizer2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		recognizer.callback.onReleased();
	}
}
