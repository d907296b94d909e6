package com.britezo.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches a contact row's name text and its message and call icons, so recycled rows skip the view
 * lookups.
 */
final class ContactViewHolder {

	final ShowQueryContactLayout layout;
	public TextView nameView;
	public ImageView messageIcon;
	public ImageView callIcon;

	ContactViewHolder(ShowQueryContactLayout layout) {
		this.layout = layout;
	}
	
}
