/*
 * Caches a record row's title, subtitle, detail and icon views, filled once by
 * RecordListAdapter.getView.
 */
package com.britezo.view.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class RecordViewHolder {
	final RecordListAdapter adapter;
	RecordViewHolder(RecordListAdapter adapter) {
		this.adapter = adapter;
	}
	
	TextView title;
	TextView subtitle;
	TextView detail;
	ImageView icon;
}
