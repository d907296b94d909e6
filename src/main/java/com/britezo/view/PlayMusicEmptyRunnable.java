/*
 * Posted to the UI handler when there is nothing to query; it sets the music list footer to state
 * 2.
 */
package com.britezo.view;

final class PlayMusicEmptyRunnable implements Runnable {
	
	final PlayMusicNextThread thread;
	
	PlayMusicEmptyRunnable(PlayMusicNextThread pPlayMusicNextThread) {
		thread = pPlayMusicNextThread;
	}
	@Override
	public final void run() {
		thread.layout.musicListLayout.setPlayIndex(2);
	}
	
}
