/*
 * Row tap handler for the music list that passes the tapped position straight to the layout's
 * sendPlayMessage and ignores the row id.
 */
package com.britezo.view;

import android.view.View;
import android.widget.AdapterView;

final class MusicListItemClickListener implements AdapterView.OnItemClickListener {
	
	final MusicListLayout layout;
	
	MusicListItemClickListener(MusicListLayout pMusicListLayout) {
		layout = pMusicListLayout;
	}
	@Override
	public final void onItemClick(AdapterView adapterview, View view, int pos, long l) {
		layout.sendPlayMessage(pos);
	}
	
}
