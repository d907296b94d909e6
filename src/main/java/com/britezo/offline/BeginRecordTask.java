package com.britezo.offline;

/**
 * The listener is optional, but the callback is always notified and must be non-null.
 */
final class BeginRecordTask implements Runnable {

	/** The listener. */
	final RecorderListener listener;

	/**
	 * Instantiates a new begin record task.
	 * 
	 * @param listener2
	 *                the listener
	 */
	BeginRecordTask(RecorderListener listener2) {
		listener = listener2;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		if (listener.recognizer.listener != null) {
			listener.recognizer.listener.onPause();
		}

		listener.recognizer.callback.onRecordStarted();
	}
}
