package com.britezo.util;

import android.content.Context;

import java.text.DecimalFormat;

/**
 * Formats traffic byte counts for the traffic screen, in the unit that fits: KB below 1 MB, then
 * MB, then GB (1 KB = 1024 bytes), with up to two decimals. 0 gives "0 KB", 1536 gives "1.5 KB".
 */
public final class TrafficFormat {
	private final DecimalFormat format = new DecimalFormat("0.##");

	public TrafficFormat(Context context) {
	}

	public final String formatBytes(long bytes) {
		double kb = bytes / 1024.0;
		if (kb < 1024) {
			return format.format(kb) + " KB";
		}
		double mb = kb / 1024.0;
		if (mb < 1024) {
			return format.format(mb) + " MB";
		}
		return format.format(mb / 1024.0) + " GB";
	}
}
