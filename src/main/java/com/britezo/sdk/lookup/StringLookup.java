/*
 * Returns the entry a shared static table holds for a key, cast to String.
 */
package com.britezo.sdk.lookup;

public final class StringLookup {

	private static StringTable table = new StringTable();

	public static String lookup(String key) {
		return (String) table.get(key);
	}
}
