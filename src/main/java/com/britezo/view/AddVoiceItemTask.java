/*
 * Runnable for the activity's handler that adds a finished weather ChatItem, which already carries
 * its speak text, through addChatItemVoice.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class AddVoiceItemTask implements Runnable {
	private final ChatItem item;
	final WeatherSearchTask owner;
	
	AddVoiceItemTask(WeatherSearchTask owner, ChatItem item) {
		this.owner = owner;
		this.item = item;
	}
	
	@Override
	public final void run() {
		this.owner.activity.addChatItemVoice(item);
	}
}
