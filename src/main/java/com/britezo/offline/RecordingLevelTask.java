package com.britezo.offline;

/**
 * Forwards one recording volume value to the callback, unchanged.
 */
final class RecordingLevelTask implements Runnable {

	/** The listener. */
	final RecorderListener listener;

	/** The volume. */
	private final int volume;

	/**
	 * Instantiates a new recording level task.
	 * 
	 * @param listener2
	 *                the listener
	 * @param volume
	 *                the volume
	 */
	RecordingLevelTask(RecorderListener listener2, int volume) {
		listener = listener2;
		this.volume = volume;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {

		listener.recognizer.callback.onVolumeChanged(volume);
	}
}
