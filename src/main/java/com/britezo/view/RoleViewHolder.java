/*
 * Per-cell cache for RoleGridAdapter holding the icon, selection-mark and name views, filled once
 * when a cell is inflated.
 */
package com.britezo.view;

import android.widget.ImageView;
import android.widget.TextView;

final class RoleViewHolder {

	final RoleGridAdapter adapter;
	ImageView faceView;
	ImageView selectedView;
	TextView nameView;
	
	
	RoleViewHolder(RoleGridAdapter roleviewadapter) {
		super();
		this.adapter = roleviewadapter;
	}
}
