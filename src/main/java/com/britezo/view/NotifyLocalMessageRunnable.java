/*
 * Posts the given text to the chat as a local entry through the voice-notify path when the
 * activity's handler runs it.
 */
package com.britezo.view;

final class NotifyLocalMessageRunnable implements Runnable {
	final VoiceCommandParseThread parent;
	private final String text;

	NotifyLocalMessageRunnable(VoiceCommandParseThread task, String street) {
		parent = task;
		text = street;
	}

	@Override
	public final void run() {
		parent.activity.addChatItemVoiceNotify("local", text);
	}
}
