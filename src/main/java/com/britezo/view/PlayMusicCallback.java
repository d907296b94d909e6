/*
 * Callback for the play-music layout: onFinish asks the layout to load more music, and onCallback
 * ignores its title.
 */
package com.britezo.view;

final class PlayMusicCallback implements DetailsAddressCallback {
	
	final PlayMusicLayout layout;
	
	PlayMusicCallback(PlayMusicLayout pPlayMusicLayout) {
		layout = pPlayMusicLayout;
	}
	@Override
	public final void onFinish() {
		layout.loadMoreMusic();
	}
	@Override
	public final void onCallback(String pTitle) {
		
	}
	
}
