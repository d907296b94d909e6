package com.britezo.app;

import android.util.Pair;

import java.util.ArrayList;

/**
 * A contact name with its numbers. Each number is a pair of the number and its phone type.
 */
public final class ContactGroup {
	private String name;
	private ArrayList<Pair<String, String>> numbers = new ArrayList<Pair<String, String>>();

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/** The list itself, not a copy: callers add numbers to it. */
	public final ArrayList<Pair<String, String>> getNumbers() {
		return this.numbers;
	}

	public final void setNumbers(ArrayList<Pair<String, String>> numbers) {
		this.numbers = numbers;
	}
}
