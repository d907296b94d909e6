/*
 * Run through the UI handler to put the music list footer back to state 0, which enables it again.
 */
package com.britezo.view;

final class PlayMusicFailRunnable implements Runnable {
	
	final PlayMusicNextThread thread;
	
	PlayMusicFailRunnable(PlayMusicNextThread pPlayMusicNextThread) {
		thread = pPlayMusicNextThread;
	}
	@Override
	public final void run() {
		thread.layout.musicListLayout.setPlayIndex(0);
	}
	
}
