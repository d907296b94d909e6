// Stand-in for the Sinovoice hcicloud SDK's HciErrorCode: the result codes the stand-in reports.
package com.sinovoice.hcicloudsdk.common;

public class HciErrorCode {
	public static final int HCI_ERR_NONE = 0;
	public static final int HCI_ERR_SYS_NOT_INIT = 100;
	public static final int HCI_ERR_SYS_ALREADY_INIT = 101;
	/** The licence has expired (or was never issued). */
	public static final int HCI_ERR_SYS_AUTH_EXPIRED = 111;
}
