package com.britezo.asr;

/**
 * Out-parameter shared with worker threads. errCode 0 means success and -1 is set on failures;
 * rsltStatus is set by getResult.
 */
public final class SessionStatus {
	private int errCode;
	private int rsltStatus;

	/**
	 * @return the errCode
	 */
	public final int getErrCode() {
		return errCode;
	}

	/**
	 * @param errCode
	 *            the errCode to set
	 */
	public final void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	/**
	 * @return the rsltStatus
	 */
	public final int getRsltStatus() {
		return rsltStatus;
	}

	/**
	 * @param rsltStatus
	 *            the rsltStatus to set
	 */
	public final void setRsltStatus(int rsltStatus) {
		this.rsltStatus = rsltStatus;
	}

}
