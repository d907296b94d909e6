package com.britezo.offline;

/**
 * Delivers a fixed greeting in place of a low-score result.
 */
final class HelloTask implements Runnable {

	/** The listener. */
	final RecorderListener listener;

	/**
	 * Instantiates a new hello task.
	 * 
	 * @param listener2
	 *                the listener
	 */
	HelloTask(RecorderListener listener2) {
		listener = listener2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		listener.recognizer.callback.onResult("你好");
	}
}
