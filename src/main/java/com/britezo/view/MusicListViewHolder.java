/*
 * Per-row view cache for MusicListAdapter. Track rows fill the title, artist and icon views, and
 * the footer row fills only footerView.
 */
package com.britezo.view;

import android.widget.ImageView;
import android.widget.TextView;

final class MusicListViewHolder {
	
	final MusicListLayout layout;
	
	MusicListViewHolder(MusicListLayout pMusicListLayout) {
		layout = pMusicListLayout;
	}
	TextView titleView;
	TextView artistView;
	ImageView iconView;
	TextView footerView;
	
}
