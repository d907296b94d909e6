/*
 * Adds the given text as a local voice-notify chat entry, reaching the activity through the
 * more-music task.
 */
package com.britezo.view;

final class NotifyLocalMoreMusicRunnable implements Runnable {
	final ShowMoreMusicTask parent;
	private final String text;

	NotifyLocalMoreMusicRunnable(ShowMoreMusicTask task, String street) {
		parent = task;
		text = street;
	}

	@Override
	public final void run() {
		parent.activity.addChatItemVoiceNotify("local", text);
	}
}
