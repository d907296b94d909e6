package com.britezo.offline;

/**
 * Only notifies the listener that recognition ended. This is a no-op without a listener.
 */
final class RecognizeFinishTask implements Runnable {

	/** The listener. */
	final RecorderListener listener;

	/**
	 * Instantiates a new recognize finish task.
	 * 
	 * @param listener2
	 *                the listener
	 */
	RecognizeFinishTask(RecorderListener listener2) {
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
			listener.recognizer.listener.onResume();
		}
	}
}
