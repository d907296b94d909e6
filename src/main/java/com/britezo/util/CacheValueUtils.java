package com.britezo.util;

/**
 * The stored form of a DiskCache value: the time it expires, in epoch millis, a space, then the
 * value. A value is kept for one day; for example "1700086400000 sunny".
 */
final class CacheValueUtils {
	private static final long LIFETIME_MS = 24 * 60 * 60 * 1000L;

	static String wrapValue(String value) {
		return (System.currentTimeMillis() + LIFETIME_MS) + " " + value;
	}

	/** True when the expiry time has passed, and for text that is not in the stored form. */
	static boolean isExpired(String text) {
		int space = text.indexOf(' ');
		if (space <= 0) {
			return true;
		}
		try {
			return System.currentTimeMillis() > Long.parseLong(text.substring(0, space));
		} catch (NumberFormatException e) {
			return true;
		}
	}

	static String unwrapValue(String text) {
		return text.substring(text.indexOf(' ') + 1);
	}
}
