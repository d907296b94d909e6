/*
 * A serializable holder of a title, a summary and a string list that starts empty, not null.
 */
package com.britezo.app;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemGroup implements Serializable {
	public String summary;
	public String title;
	public ArrayList<String> items;

	public ItemGroup() {
		this.items = new ArrayList<String>();
	}
}
