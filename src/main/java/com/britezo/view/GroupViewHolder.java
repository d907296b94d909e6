package com.britezo.view;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the header row of the blacklist: its title, the row itself and the add button. The byte
 * constructor argument is ignored.
 */
final class GroupViewHolder {
	TextView titleView;
	LinearLayout groupLayout;
	Button addButton;
	final BlackListMainActivity activity;

	private GroupViewHolder(BlackListMainActivity activity) {
		this.activity = activity;
	}

	GroupViewHolder(BlackListMainActivity activity, byte unused) {
		this(activity);
	}
}
