/*
 * Footer tap handler that reaches through the adapter to its layout's listener and calls onFinish;
 * it passes no position or data.
 */
package com.britezo.view;

import android.view.View;

final class MusicListFooterClickListener implements View.OnClickListener {
	
	final MusicListAdapter adapter;
	
	MusicListFooterClickListener(MusicListAdapter pMusicListAdapter) {
		adapter = pMusicListAdapter;
	}
	@Override
	public final void onClick(View view) {
		adapter.layout.listener.onFinish();
	}
	
}
