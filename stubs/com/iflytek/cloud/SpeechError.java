// Stand-in for the iFlytek speech SDK's SpeechError: an error code with its description.
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	/**
	 * The description, followed by the code when withCode is true.
	 */
	public String getPlainDescription(boolean withCode) {
		if (withCode) {
			return getMessage() + "(错误码:" + errorCode + ")";
		}
		return getMessage();
	}

	@Override
	public String toString() {
		return getPlainDescription(true);
	}
}
