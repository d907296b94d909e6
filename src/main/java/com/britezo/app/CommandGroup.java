package com.britezo.app;

import java.util.List;

/**
 * A group of the help screen: an icon, a title and the example commands under it.
 */
public final class CommandGroup {
	public Integer icon;
	public String title;
	public List<String> items;

	public CommandGroup(Integer icon, String title, List<String> items) {
		this.icon = icon;
		this.title = title;
		this.items = items;
	}
}
