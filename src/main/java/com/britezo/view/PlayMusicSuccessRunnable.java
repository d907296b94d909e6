/*
 * Posted when the server reports no more music; it sets footer state 2, an end-of-list label that
 * is disabled.
 */
package com.britezo.view;

final class PlayMusicSuccessRunnable implements Runnable {
	
	final PlayMusicNextThread thread;
	
	PlayMusicSuccessRunnable(PlayMusicNextThread pPlayMusicNextThread) {
		thread = pPlayMusicNextThread;
	}
	@Override
	public final void run() {
		thread.layout.musicListLayout.setPlayIndex(2);
	}
	
}
