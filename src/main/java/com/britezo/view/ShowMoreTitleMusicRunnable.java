/*
 * Passes the command JSON to showMoreMusic with the flag false when no local track matched the
 * title.
 */
package com.britezo.view;

final class ShowMoreTitleMusicRunnable implements Runnable {
	final VoiceCommandParseThread parent;
	private final String text;

	ShowMoreTitleMusicRunnable(VoiceCommandParseThread task, String street) {
		parent = task;
		text = street;
	}

	@Override
	public final void run() {
		parent.activity.showMoreMusic(text, false);
	}
}
