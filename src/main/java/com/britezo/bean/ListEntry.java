package com.britezo.bean;

/**
 * A two-line list row: a title and a detail line.
 */
public final class ListEntry {
	public String title;
	public String detail;
}
