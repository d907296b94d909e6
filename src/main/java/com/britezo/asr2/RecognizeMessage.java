package com.britezo.asr2;

/**
 * A unit of work for the worker thread. For UploadData, data is a short[] frame and length its
 * sample count; for BeginAsr, data is the context string.
 */
final class RecognizeMessage {
	final AsrRecognizer owner;

	RecognizeMessage(AsrRecognizer owner) {
		this.owner = owner;
	}

	/**
	 * Message Type
	 */
	public AsrCommand type;

	/**
	 * Message Data
	 */
	public Object data;

	/**
	 * Message Data Length
	 */
	public Object length;
}
