package com.britezo.view;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches one entry row of the blacklist: name, number and its selection box. The byte
 * constructor argument is ignored.
 */
final class ChildViewHolder {
	TextView titleView;
	TextView subtitleView;
	CheckBox checkBox;
	final BlackListMainActivity activity;

	private ChildViewHolder(BlackListMainActivity activity) {
		this.activity = activity;
	}

	ChildViewHolder(BlackListMainActivity activity, byte unused) {
		this(activity);
	}
}
