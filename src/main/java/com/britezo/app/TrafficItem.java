package com.britezo.app;

/**
 * Bytes an app (by uid) has received and sent.
 */
public final class TrafficItem {
	private int uid;
	private long rxBytes;
	private long txBytes;

	public final void setUid(int uid) {
		this.uid = uid;
	}

	public final void setRxBytes(long rxBytes) {
		this.rxBytes = rxBytes;
	}

	public final void setTxBytes(long txBytes) {
		this.txBytes = txBytes;
	}
}
