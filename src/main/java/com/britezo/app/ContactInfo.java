package com.britezo.app;

import java.util.ArrayList;

/**
 * A contact: a name with one number, or with a list of numbers.
 */
public final class ContactInfo {
	public String name;
	public String number;
	private ArrayList<String> numbers = new ArrayList<String>();

	public ContactInfo() {
	}

	public ContactInfo(String name, String number) {
		this.name = name;
		this.number = number;
		this.numbers.add(number);
	}

	/**
	 * The first name given is the contact's name; later ones, which belong to the later numbers,
	 * do not replace it.
	 */
	public final void addName(String name) {
		if (this.name == null || this.name.length() == 0) {
			this.name = name;
		}
	}

	public final String getName() {
		return this.name;
	}

	public final ArrayList<String> getNumbers() {
		return this.numbers;
	}

	/** Also makes the first number the contact's number when it has none yet. */
	public final void setNumbers(ArrayList<String> numbers) {
		this.numbers = numbers;
		if (this.number == null && numbers != null && !numbers.isEmpty()) {
			this.number = numbers.get(0);
		}
	}

	public final String getPhoneNumber() {
		return this.number;
	}
}
