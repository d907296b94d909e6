package com.britezo.offline;

/**
 * A separate contract for releasing audio and toggling mute.
 */
public interface RecognizerAudioControl {

	/**
	 * Release.
	 */
	public void release();

	/**
	 * Sets the muted.
	 * 
	 * @param muted
	 *                the new muted
	 */
	public void setMuted(boolean muted);
}
