package com.britezo.view;

/**
 * Receives the index of the row the user picked in a list of a chat item.
 */
public interface ItemCallback {

	void onItemAction(int index);
}
