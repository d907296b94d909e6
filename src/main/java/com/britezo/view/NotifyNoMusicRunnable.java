/*
 * Adds the given text as a local voice-notify chat entry when no list rows could be built.
 */
package com.britezo.view;

final class NotifyNoMusicRunnable implements Runnable {
	final ShowMoreMusicTask parent;
	private final String text;

	NotifyNoMusicRunnable(ShowMoreMusicTask task, String street) {
		parent = task;
		text = street;
	}

	@Override
	public final void run() {
		parent.activity.addChatItemVoiceNotify("local", text);
	}
}
