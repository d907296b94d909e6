package com.britezo.app;

/**
 * The check state of the row at a list position.
 */
public final class SelectableItem {
	public int position;
	public boolean selected;

	public SelectableItem(int position) {
		this.position = position;
	}
}
