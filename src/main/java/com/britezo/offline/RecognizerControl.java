package com.britezo.offline;

/**
 * The manager always calls setCallback before start.
 */
public interface RecognizerControl {

	/**
	 * Sets the callback.
	 * 
	 * @param callback
	 *                the new callback
	 */
	public void setCallback(RecognizerCallback callback);

	/**
	 * Stop.
	 */
	public void stop();

	/**
	 * Start.
	 */
	public void start();

	/**
	 * Cancel.
	 */
	public void cancel();
}
