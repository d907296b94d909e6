package com.britezo.view;

/**
 * Told the text the user has typed for one entry of a list row.
 */
public interface OnItemTextListener {

	void onItemTextChange(int index, String text);
}
