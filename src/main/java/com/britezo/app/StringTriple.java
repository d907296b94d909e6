/*
 * Holds three strings, but the accessors cross over: getFirst and setFirst use field second,
 * getSecond and setSecond use field first, and only third lines up.
 */
package com.britezo.app;

public final class StringTriple {
	String second;
	String first;
	String third;

	public final String getSecond() {
		return this.first;
	}

	public final void setSecond(String paramString) {
		this.first = paramString;
	}

	public final String getThird() {
		return this.third;
	}

	public final void setThird(String paramString) {
		this.third = paramString;
	}

	public final String getFirst() {
		return this.second;
	}

	public final void setFirst(String paramString) {
		this.second = paramString;
	}
}
