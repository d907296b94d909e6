/*
 * Adds the given text as a local voice-notify chat entry when the more-music array is empty.
 */
package com.britezo.view;

final class NotifyNoMatchRunnable implements Runnable {
	final ShowMoreMusicTask parent;
	private final String text;

	NotifyNoMatchRunnable(ShowMoreMusicTask task, String street) {
		parent = task;
		text = street;
	}

	@Override
	public final void run() {
		parent.activity.addChatItemVoiceNotify("local", text);
	}
}
