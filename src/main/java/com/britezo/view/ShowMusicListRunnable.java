/*
 * Opens the music list view with argument 0 after the parse thread has loaded all local tracks.
 */
package com.britezo.view;

final class ShowMusicListRunnable implements Runnable {
	final VoiceCommandParseThread parent;

	ShowMusicListRunnable(VoiceCommandParseThread task) {
		parent = task;
	}

	@Override
	public final void run() {
		parent.activity.showMusicListView(0);
	}
}
