package com.britezo.app;

/**
 * One news entry: its message and digest (read one after the other), the page it links to and
 * its picture. All start null.
 */
public final class LabelSet {
	public String message;
	public String digest;
	public String resUrl;
	public String imgUrl;
}
