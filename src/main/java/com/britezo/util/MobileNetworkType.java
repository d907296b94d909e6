package com.britezo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells which kind of connection is active, telling WAP access points from direct ones.
 */
public final class MobileNetworkType {
	private final Context context;

	public MobileNetworkType(Context context) {
		this.context = context;
	}

	/** A mobile connection whose access point name contains "wap" is cmwap. */
	public final NetworkType getNetworkType() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			return NetworkType.unknown;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return NetworkType.wifi;
		}
		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String apn = info.getExtraInfo();
			if (apn != null && apn.toLowerCase().contains("wap")) {
				return NetworkType.cmwap;
			}
			return NetworkType.cmnet;
		}
		return NetworkType.unknown;
	}
}
