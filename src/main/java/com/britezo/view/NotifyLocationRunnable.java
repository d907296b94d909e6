/*
 * Adds the address text as a local voice-notify chat entry, reaching the activity through the
 * callback and its query.
 */
package com.britezo.view;

final class NotifyLocationRunnable implements Runnable {
	final LocationCallback parent;
	private final String text;

	NotifyLocationRunnable(LocationCallback cb, String street) {
		parent = cb;
		text = street;
	}

	@Override
	public final void run() {
		parent.parent.activity.addChatItemVoiceNotify("local", text);
	}
}
