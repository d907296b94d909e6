// Stand-in for the Sinovoice hcicloud SDK's HciCloudSys: system init and the licence check. The
// licence check stays in force and no licence is ever granted: the expiry time is the epoch (in
// the past), and both the expiry query and the licence check answer HCI_ERR_SYS_AUTH_EXPIRED.
package com.sinovoice.hcicloudsdk.api;

import android.content.Context;

import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.HciErrorCode;

public class HciCloudSys {
	private static boolean initialised = false;

	public static synchronized int hciInit(String config, Context context) {
		if (initialised) {
			return HciErrorCode.HCI_ERR_SYS_ALREADY_INIT;
		}
		initialised = true;
		return HciErrorCode.HCI_ERR_NONE;
	}

	public static synchronized int hciGetAuthExpireTime(AuthExpireTime expireTime) {
		if (!initialised) {
			return HciErrorCode.HCI_ERR_SYS_NOT_INIT;
		}
		expireTime.setExpireTime(0L);
		return HciErrorCode.HCI_ERR_SYS_AUTH_EXPIRED;
	}

	/**
	 * No licence server is reached, so the licence stays expired.
	 */
	public static synchronized int hciCheckAuth() {
		if (!initialised) {
			return HciErrorCode.HCI_ERR_SYS_NOT_INIT;
		}
		return HciErrorCode.HCI_ERR_SYS_AUTH_EXPIRED;
	}

	public static synchronized int hciRelease() {
		if (!initialised) {
			return HciErrorCode.HCI_ERR_SYS_NOT_INIT;
		}
		initialised = false;
		return HciErrorCode.HCI_ERR_NONE;
	}
}
