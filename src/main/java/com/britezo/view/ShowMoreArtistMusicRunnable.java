/*
 * Passes the whole command JSON to showMoreMusic with the flag true, after a search by artist
 * alone.
 */
package com.britezo.view;

final class ShowMoreArtistMusicRunnable implements Runnable {
	final VoiceCommandParseThread parent;
	private final String text;

	ShowMoreArtistMusicRunnable(VoiceCommandParseThread task, String street) {
		parent = task;
		text = street;
	}

	@Override
	public final void run() {
		parent.activity.showMoreMusic(text, true);
	}
}
