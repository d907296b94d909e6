/*
 * Shows the player view for a local track that matched by title alone, already flagged by the
 * parse thread to play automatically.
 */
package com.britezo.view;

import com.britezo.app.MediaItem;

final class PlayTitleMusicRunnable implements Runnable {
	final VoiceCommandParseThread parent;
	private final MediaItem musicInfo;

	PlayTitleMusicRunnable(VoiceCommandParseThread task, MediaItem t) {
		parent = task;
		musicInfo = t;
	}

	@Override
	public final void run() {
		parent.activity.showPlayMusicView(musicInfo);
	}
}
