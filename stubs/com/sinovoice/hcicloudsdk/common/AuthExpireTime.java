// Stand-in for the Sinovoice hcicloud SDK's AuthExpireTime: the licence's expiry, in seconds since
// the epoch, filled in by HciCloudSys.hciGetAuthExpireTime.
package com.sinovoice.hcicloudsdk.common;

public class AuthExpireTime {
	private long expireTime = 0L;

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
}
