/*
 * ChatItem that VoiceSearchHandler's case 122 fills in and passes to textToSpeech; its save
 * override is empty.
 */
package com.britezo.view;

import com.britezo.app.ChatItem;

final class ChatItemSpeakTask extends ChatItem {
	final VoiceSearchHandler handler;
	ChatItemSpeakTask(VoiceSearchHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void save() {
	}

}
