/*
 * Shows the player view for a local track that matched both artist and title, which the parse
 * thread has already marked for autoplay.
 */
package com.britezo.view;

import com.britezo.app.MediaItem;

final class PlaySingleMusicRunnable implements Runnable {
	final VoiceCommandParseThread parent;
	private final MediaItem musicInfo;

	PlaySingleMusicRunnable(VoiceCommandParseThread task, MediaItem t) {
		parent = task;
		musicInfo = t;
	}

	@Override
	public final void run() {
		parent.activity.showPlayMusicView(musicInfo);
	}
}
