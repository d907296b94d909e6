/*
 * Passes the command JSON to showMoreMusic with the flag false when no local track matched both
 * artist and title.
 */
package com.britezo.view;

final class ShowMoreMusicRunnable implements Runnable {
	final VoiceCommandParseThread parent;
	private final String text;

	ShowMoreMusicRunnable(VoiceCommandParseThread task, String street) {
		parent = task;
		text = street;
	}

	@Override
	public final void run() {
		parent.activity.showMoreMusic(text, false);
	}
}
