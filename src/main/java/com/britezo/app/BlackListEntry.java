package com.britezo.app;

/**
 * One row of the call blacklist. The number is the row's key in the blacklist table.
 */
public final class BlackListEntry {
	public String name;
	public String number;

	public BlackListEntry(String name, String number) {
		this.name = name;
		this.number = number;
	}
}
