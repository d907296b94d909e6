package com.britezo.view;

import java.util.ArrayList;

import com.britezo.app.BlackListEntry;

/**
 * The blacklist as loaded for a blacklist screen: its entries in table order and their count.
 */
final class BlackListModel {

	int count = 0;
	final ArrayList<BlackListEntry> entries = new ArrayList<BlackListEntry>();
}
