// Stand-in for the iFlytek speech SDK's ErrorCode: the result codes the stand-in engine reports.
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	/** The recognizer stopped listening before it heard anything. */
	public static final int MSP_ERROR_NO_DATA = 10118;
}
