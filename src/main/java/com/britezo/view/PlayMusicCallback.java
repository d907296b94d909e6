package com.britezo.view;

final class PlayMusicCallback implements LocationCallback {
	
	final PlayMusicLayout layout;
	
	PlayMusicCallback(PlayMusicLayout pPlayMusicLayout) {
		layout = pPlayMusicLayout;
	}
	/**
	 * End of a track triggers loading more music; track changes are ignored.
	 */
	@Override
	public final void onTrackEnded() {
		layout.loadMoreMusic();
	}
	@Override
	public final void onTrackChanged(String pTitle) {
		
	}
	
}
