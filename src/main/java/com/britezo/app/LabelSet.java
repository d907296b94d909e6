package com.britezo.app;

/**
 * Plain holder of four strings, all starting null.
 */
public final class LabelSet {
	public String extra;
	public String hint;
	public String label;
	public String value;
}
