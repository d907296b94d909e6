/*
 * Caches one download row's child views, filled once in DownloadAdapter.getView and kept in the
 * row's tag so recycled rows skip lookups.
 */
package com.britezo.view.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DownloadViewHolder {
	final DownloadAdapter adapter;
	DownloadViewHolder(DownloadAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView icon;
	TextView title;
	TextView subtitle;
	TextView actionText;
	ProgressBar progress;
	RelativeLayout container;
}
