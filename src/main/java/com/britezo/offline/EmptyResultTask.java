package com.britezo.offline;

/**
 * Delivers null to mean recognition produced no items.
 */
final class EmptyResultTask implements Runnable {

	/** The listener. */
	final RecorderListener listener;

	/**
	 * Instantiates a new empty result task.
	 * 
	 * @param listener2
	 *                the listener
	 */
	EmptyResultTask(RecorderListener listener2) {
		listener = listener2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		listener.recognizer.callback.onResult(null);
	}
}
