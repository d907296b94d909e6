package com.britezo.offline;

/**
 * Delivers the recognized text to the callback; that text may be any top result.
 */
final class ResultTask implements Runnable {

	/** The listener. */
	final RecorderListener listener;

	/** The text. */
	private final String text;

	/**
	 * Instantiates a new result task.
	 * 
	 * @param listener2
	 *                the listener
	 * @param text
	 *                the text
	 */
	ResultTask(RecorderListener listener2, String text) {
		listener = listener2;
		this.text = text;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		listener.recognizer.callback.onResult(text);
	}
}
