/*
 * Posted when a next-page fetch begins; it sets the footer to state 1, which disables further
 * footer taps in the meantime.
 */
package com.britezo.view;

final class PlayMusicStartLoadRunnable implements Runnable {
	
	final PlayMusicNextThread thread;
	
	PlayMusicStartLoadRunnable(PlayMusicNextThread pPlayMusicNextThread) {
		thread = pPlayMusicNextThread;
	}
	@Override
	public final void run() {
		thread.layout.musicListLayout.setPlayIndex(1);
	}
	
}
