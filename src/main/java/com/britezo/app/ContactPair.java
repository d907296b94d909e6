package com.britezo.app;

/**
 * The two people of a "send this contact to that person" request: whose card is sent, and who
 * receives it.
 */
public final class ContactPair {
	public String from;
	public String to;

	public ContactPair(String from, String to) {
		this.from = from;
		this.to = to;
	}
}
